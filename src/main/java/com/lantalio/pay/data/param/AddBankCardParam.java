/*
 * Request parameters for adding a bank card: the user, the card, the holder's name, the phone
 * number and the SMS code.
 */
package com.lantalio.pay.data.param;

import com.alibaba.fastjson.annotation.JSONType;
import com.lantalio.patch.model.param.BaseParam;

/**
 * fastjson writes the fields in this order, which matches their declaration order.
 */
@JSONType(orders = { "userId", "bankId", "bankCard", "customerName", "telNo", "telCode", "isNeedToBind"})
public class AddBankCardParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    /**
     * 用户id
     */
    public String userId;

    /**
     * 银行卡银行ID
     */
    public String bankId;

    /**
     * 银行卡卡号
     */
    public String bankCard;

    /**
     * 户主姓名
     */
    public String customerName;

    /**
     * 手机号
     */
    public String telNo;

    /**
     * 短信验证码
     */
    public String telCode;


    // Held as a string, like every other field here.
    public String isNeedToBind;

}
