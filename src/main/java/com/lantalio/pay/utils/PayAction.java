package com.lantalio.pay.utils;

/**
 * description:支付中间proxy活动
 *
 */
public enum  PayAction {
    DO_PAY(0, "同意按新价格支付"),//同意按新价支付
    BACK_CASHIER(1, "重新选择支付方式"),//调起收银台，重新选择支付方式
    UNKONWN(-1, "未知");

    private int code;
    private String name;

    PayAction(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public static PayAction enumValueof(int code) {
        for (PayAction state : values()) {
            if (state.getCode() == code) {
                return state;
            }
        }

        return UNKONWN;
    }
}
