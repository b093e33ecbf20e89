/*
 * Shared string constants for payment channels: an intent key and two plugin pay-type values, one
 * for app and one for wap.
 */
package com.lantalio.pay.utils.chanel;

public class ChanelConstants {

    public static final String INTENT_TO_PAY_WECHAT = "intent_to_pay_wechat";

    public static final String PLUGIN_PAY_TYPE_APP = "pluginapp";
    public static final String PLUGIN_PAY_TYPE_WAP = "pluginwap";
}
