/*
 * Request parameters for two kinds of call: the first group queries a user's bound bank cards and
 * the second binds or unbinds a card.
 */
package com.lantalio.pay.data.param;

import com.lantalio.patch.model.param.BaseParam;

public class BindCardParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    // ///////////////////////////////////////// 查询绑定银行卡请求参数 ///////////////////////////////////////////////////////////////
    /**
     * 用户id
     */
    public String userId;

    /**
     * uuid and bisType belong to the query group together with userId.
     */
    public String uuid;

    public String bisType;

    /**
     * Business codes stored as strings, so they can be assigned to string fields without
     * conversion.
     */
    public static final String TYPE_FLIGHT = "1";// 1：机票
    public static final String TYPE_HOTEL = "2";// 2：酒店
    public static final String TYPE_SIGHT = "3";// 3：门票
    public static final String TYPE_CAR = "4";// 4：汽车票
    public static final String TYPE_RAILWAY = "5";// 5：火车票

    /**
     * A key name, "type", not one of the business codes above.
     */
    public static final String TYPE = "type";

    // ///////////////////////////////////////////////////////////////////////////////////////////

    // //////////////////////////////////////// 绑定/解绑银行卡请求参数 /////////////////////////////////////////
    /**
     * 手机号
     */
    public String mobile;

    /**
     * 银行卡卡号
     */
    public String bankCard;

    /**
     * 用户名
     */
    public String userName;

    /**
     * 订单号
     */
    public String orderNo;

    /**
     * 签名
     */
    public String orderSign;

    /**
     * 国家id
     */
    public String wrapperId;

    /**
     * 电话
     */
    public String phone;

    /**
     * 订单来源
     */
    public String orderLine;

    /**
     * The last field of the bind and unbind group.
     */
    public String bankName;
    // //////////////////////////////////////////////////////////////////////////////////////////////////////////////

}
