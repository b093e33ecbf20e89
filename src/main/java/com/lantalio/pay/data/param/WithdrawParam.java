/*
 * Withdrawal request: amount, target bank and card, binding flag, password, phone and SMS code,
 * plus ext, all as strings. The fields are declared in alphabetical order, but the fastjson
 * annotation fixes the serialized order, so the output order comes from the annotation.
 */
package com.lantalio.pay.data.param;

import com.alibaba.fastjson.annotation.JSONType;
import com.lantalio.patch.model.param.BaseParam;

/**
 * 提现
 */
@JSONType(orders = { "amount", "customerName", "bankId", "bankName", "cardNo", "isBinded", "userId",
        "password", "telNo", "telCode", "bindCard", "ext" })
public class WithdrawParam extends BaseParam {
    private static final long serialVersionUID = 1L;

    public String amount;

    public String bankId;

    public String bankName;

    public String bindCard;

    public String cardNo;

    public String customerName;

    public String ext;

    public String isBinded;

    public String password;

    public String telCode;

    public String telNo;

    public String userId;
}
