package com.lantalio.pay.data.param.core;

import java.io.Serializable;

public class CombineInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public int type;// 业务类型,1:支付，2：授权
    public String couponNo;// 优惠券券号
    public String venderId;// 银行标识
    public String payAmount;// 支付金额
    /**
     * payType is a string code, so compare it as text such as "1", not as an integer.
     */
    public String payType; // 支付类型["1"-快钱账户支付, "2"-优惠券, "3"-机构支付, "4"-活期账户支付, "5"-无卡支付, "6"-代金券支付, "7"-银行支付]
}
