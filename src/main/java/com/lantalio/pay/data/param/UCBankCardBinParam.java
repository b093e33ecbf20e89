/*
 * Carries a card-bin binding request: user and login identity, card number, mobile, holder,
 * expiry, cvv2 and SMS code, all as strings.
 */
package com.lantalio.pay.data.param;

import com.alibaba.fastjson.annotation.JSONType;
import com.lantalio.patch.model.param.BaseParam;

/**
 * Fastjson writes these fields in this listed order, so a new field should also be placed in this
 * list.
 */
@JSONType(orders = { "userId", "loginName", "cardIdWithNoBlank", "mobile", "cardholder", "validYear", "validMonth", "cvv2", "smscode" })
public class UCBankCardBinParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    public String userId;//绑定关系需要

    public String loginName;//平台机制的登录名

    public String cardIdWithNoBlank;

    public String mobile;

    public String cardholder;

    public String validYear;

    public String validMonth;

    public String cvv2;

    public String smscode;
}
