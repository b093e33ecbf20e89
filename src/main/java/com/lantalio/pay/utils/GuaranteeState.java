package com.lantalio.pay.utils;

public enum GuaranteeState {
    GUARANTEE_SUCCESS(3, "担保成功"),
    GUARANTEE_ONPAY(4, "担保处理中"),
    GUARANTEE_FAILED(5, "担保失败"),
    UNKONWN(-1, "未知");

    private int code;
    private String name;

    private GuaranteeState(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public static GuaranteeState enumValueof(int code) {
        for (GuaranteeState state : values()) {
            if (state.getCode() == code) {
                return state;
            }
        }
        return UNKONWN;
    }
}
