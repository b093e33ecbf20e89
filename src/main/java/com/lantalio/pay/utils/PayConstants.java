/*
 * Shared string constants: a currency sign, business-line codes, and a user-facing message for an
 * empty result.
 */
package com.lantalio.pay.utils;

public class PayConstants {
    public static final String RMB = "¥";

    public static final String FLIGHT = "FLIGHT";
    public static final String HOTEL = "HOTEL";
    public static final String TICKETS = "TICKETS"; //门票
    public static final String TUAN = "TUAN"; //团购
    public static final String WLDJTUAN = "WLDJTUAN";
    public static final String WLTRAIN = "WLTRAIN";
    public static final String WLZUCHE = "WLZUCHE";
    public static final String QUNARDD = "QUNARDD";
    public static final String DEFAULT = "DEFAULT"; //默认

    /**
     * User-facing text meaning that no data matches the given conditions.
     */
    public static final String NO_DATA = "没有符合条件的数据";
}
