/*
 * Enumerates payment results, each with a numeric code and a Chinese display name; enumValueof
 * maps a code back to its constant.
 */
package com.lantalio.pay.utils;

public enum PayState {

    SUCCESS(0, "成功"),

    FAILED(1, "失败"),

    ONPAY(2, "处理中"),


    UNKONWN(-1, "未知");

    private int code;
    private String name;

    PayState(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Scans the constants in turn; any code other than 0, 1, 2 or -1, such as 5, yields UNKONWN.
     */
    public static PayState enumValueof(int code) {
        for (PayState type : values()) {
            if (type.getCode() == code) {
                return type;
            }
        }
        return PayState.UNKONWN;
    }
}
