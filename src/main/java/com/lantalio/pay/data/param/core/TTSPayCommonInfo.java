/*
 * Shared, serializable holder of order and payment context that is passed between payment SDK
 * calls. It holds the order ids and price, the pre-authorization data (isPreauth, guaranteeRule
 * and extparams), product and vendor details, and a separate token string for each call.
 */
package com.lantalio.pay.data.param.core;

import java.io.Serializable;

/**
 * 用于独立sdk接口的公共字段
 * 
 */
public class TTSPayCommonInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Marks where payment started: 0 for order submit, 1 for order detail.
     */
    public static final int FROM_TYPE_ORDER_SUBMIT = 0;// ordersubmit
    public static final int FROM_TYPE_ORDER_DETAIL = 1;// orderDetail
    public static final String ORDER_PRICE = "order_price";

    public static final String TAG = "TTSPayCommonInfo";
    public String domain;
    public String mobile;
    public String preDomain;
    public String preWrapperId;
    public String orderNo;
    public String qOrderId;
    public double orderPrice;
    public String prenum;
    public String ttsSource;
    public String extparams;// guaranteeRule打包的预授权JSON
    public boolean isPreauth;// 是否为预授权
    public int otaType;
    public int vendorType;
    public String guaranteeRule;
    public String guaranteePrice;
    public String productName;
    /**
     * The token fields start as empty strings rather than null, and each wrapper id serves a
     * different call.
     */
    public String payToken = "";// 令牌
    public String wrapperid = "";// 令牌
    public String wrapperIdforVerifyCodeForPay = "";// 令牌
    public String wrapperIdforCardBin= "";//获取卡Bin信息的令牌
}
