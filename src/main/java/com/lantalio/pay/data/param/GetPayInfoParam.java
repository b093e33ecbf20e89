/*
 * Request parameters for fetching the payment information of an order.
 */
package com.lantalio.pay.data.param;

import com.lantalio.patch.model.param.BaseCommonParam;

/**
 * 获取支付信息
 *
 */
public class GetPayInfoParam extends BaseCommonParam {

    private static final long serialVersionUID = 1L;

    /**
     * 订单号
     */
    public String orderNo;

    /**
     * 来源
     */
    public String biz;

    /**
     * 订单金额
     */
    public String amount;

    public String domain;

    public String uuid;

    public String userId;

    public String username;

    public String wrapperId;
    
    public String contactPhone;

    /**
     * 额外转发的参数
     */
    public String ext;
    
    /**
     * An int, so it is 0 unless set, while the string fields stay null.
     */
    public int payTimeMinute;

}
