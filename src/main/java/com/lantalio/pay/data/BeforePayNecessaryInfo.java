/*
 * A plain holder for the choices needed before a payment starts; its string fields start as empty
 * strings, not null.
 */
package com.lantalio.pay.data;

public class BeforePayNecessaryInfo {

    /**
     * 支付方式
     */
    public String payType = "";

    public String venderId = "";

    /**
     * 银行ID
     */
    public String bankId = "";

    /**
     * 卡号
     */
    public String cardNo = "";

    public String pluginPayType = "";

    /**
     * 自定义参数
     */
    public String extra = "";
    
    /**
     * An int, so it is 0 until set.
     */
    public int clientPayType;
}
