/*
 * Request parameters for paying from the account balance, with password, SMS auth code and payment
 * form.
 */
package com.lantalio.pay.data.param;

import com.alibaba.fastjson.annotation.JSONType;
import com.lantalio.patch.model.param.BaseParam;

/**
 * The written order matches the declaration order, with clientVid between payForm and payToken.
 */
@JSONType(orders = {"orderNo", "domain", "payDate", "amount", "userId", "password", "authCode", "payForm", "clientVid", "payToken"})
public class TTSBalancePayParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    /**
     * 订单编号
     */
    public String orderNo;

    /**
     * 域名
     */
    public String domain;

    /**
     * 支付时间
     */
    public String payDate;

    /**
     * 支付金额
     */
    public String amount;

    /**
     * 用户id
     */
    public String userId;

    /**
     * 密码
     */
    public String password;

    /**
     * 短信验证码
     */
    public String authCode;

    /**
     * 支付表单
     */
    public String payForm;

    public String clientVid;

    /**
     * 在pay统一下单传来的payToken
     */
    public String payToken;

}
