/*
 * Stand-in for the host framework's HyWebSynCookieUtil: reads a cookie of the web pages' cookie
 * store (Android's CookieManager) for the pay server's address.
 */
package com.lantalio.hy.util;

import android.webkit.CookieManager;

import com.lantalio.atomenv.GlobalEnv;

public class HyWebSynCookieUtil {

    /** The cookie's value, or null when the store holds none of that name. */
    public static String getCookie(String name) {
        String cookies = CookieManager.getInstance().getCookie(GlobalEnv.getInstance().getPayUrl());
        if (cookies == null) {
            return null;
        }
        for (String cookie : cookies.split(";")) {
            String[] pair = cookie.trim().split("=", 2);
            if (pair[0].equals(name)) {
                return pair.length > 1 ? pair[1] : "";
            }
        }
        return null;
    }
}
