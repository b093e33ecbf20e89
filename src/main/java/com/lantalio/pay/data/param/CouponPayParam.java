/*
 * Request parameters for paying with a coupon: the amount, the order and vendor ids, the user, the
 * token and the combined-payment info.
 */
package com.lantalio.pay.data.param;

import com.alibaba.fastjson.annotation.JSONType;
import com.lantalio.patch.model.param.BaseParam;

/**
 * The written order differs from declaration: venderId and payType follow amount and
 * venderOrderId, and payToken comes last.
 */
@JSONType(orders = {"domain", "business", "order", "amount", "venderId", "venderOrderId", "payType", "payWrapperId", "userId", "payForm", "combineInfo", "payToken" })
public class CouponPayParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    /**
     * 支付参数中的domain
     */
    public String domain;

    /**
     * 支付参数中的order
     */
    public String order;

    /**
     * 支付参数中的business
     */
    public String business;

    /**
     * 支付金额
     */
    public String amount;

    /**
     * 供应商订单号
     */
    public String venderOrderId;

    /**
     * 国家id
     */
    public String payWrapperId;

    /**
     * 用户id
     */
    public String userId;

    /**
     * 在pay统一下单传来的payToken
     */
    public String payToken;

    /**
     * 组合支付信息
     */
    public String combineInfo;

    /**
     * 在Q券支付拿到的venderId
     */
    public String venderId;

    /**
     * 支付所需的表单
     */
    public String payForm;
    
    // This field has no comment of its own; it is written right after venderOrderId.
    public String payType;

}
