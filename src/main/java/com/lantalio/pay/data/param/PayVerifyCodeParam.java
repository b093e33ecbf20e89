/*
 * Request parameters for sending a payment SMS code: phone, vendor, order, amount and card
 * details.
 */
package com.lantalio.pay.data.param;

import com.alibaba.fastjson.annotation.JSONType;
import com.lantalio.patch.model.param.BaseParam;

/**
 * bankName is written last, although it is declared before cardNo.
 */
@JSONType(orders = {"mobile", "venderId","userId","vcodeType","wrapperId", "domain", "orderNo","cardNo","amount", "cardType","bankName"})
public class PayVerifyCodeParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    /**
     * 手机号
     */
    public String mobile;

    /**
     * 支付方式
     */
    public String venderId;
    
    /**
     * 用户ID
     */
    public String userId;
    
    /**
     * 验证码类型 1.余额支付验证码
     */
    public String vcodeType;
    
    /**
     * 国家id
     */
    public String wrapperId;
    
    public String domain;
    
    /**
     * 订单号
     */
    public String orderNo;
    
    /**
     * 如果存在银行卡支付方式,需要加该入参
     */
    public String bankName;
    
    /**
     * 银行卡卡号
     */
    public String cardNo;
    
    /**
     * 本次需要支付的金额
     */
    public String amount;
    
    /**
     * 卡类型
     */
    public String cardType;
     
    /**
     * 余额支付发短信
     */
    public final static int TYPE_BALANCE_PAY = 1;
    // These codes are ints while vcodeType is a String, so they must be turned into text before
    // assignment.
    public final static int TYPE_OTHER = 3;
    
    
    
    // pmCode, tppCode and bankCode are not named in the JSONType orders list above.
    public String pmCode;
    
    public String tppCode;
    
    public String bankCode;
}
