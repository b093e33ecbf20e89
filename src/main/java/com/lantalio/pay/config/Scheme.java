/*
 * Holds a fixed list of labelled scheme URLs. Each entry pairs a display name with the URL string
 * that the config screen copies into its input field when that entry is picked.
 */
package com.lantalio.pay.config;

public class Scheme {
    String mName;
    String mScheme;

    public Scheme(String name, String scheme) {
        mName = name;
        mScheme = scheme;
    }

    /**
     * Array order is the order shown in the picker list. The adapter reads mName for the row label
     * and mScheme for the field text.
     */
    public static final Scheme[] SCHEME_DATA = {
            new Scheme("扫码主页", "http://pay.example/qr?module=scan"),
            new Scheme("账户余额", "http://pay.example/wallet?module=balance"),
            new Scheme("账户银行卡", "http://pay.example/wallet?module=bank"),
            new Scheme("找回交易密码", "http://pay.example/findPayPassword?payPasswordUrl=https://account.example/retrieve/getresetpwditem&userId=1000000001&requestCode=100"),
            new Scheme("红包", "http://pay.example/redPacket"),
            new Scheme("浏览器", "http://pay.example/web?url=http://www.baidu.com&jumpUpUrl=http://www.home.example")
    };
}
