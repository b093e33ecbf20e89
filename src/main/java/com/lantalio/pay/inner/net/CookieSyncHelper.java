package com.lantalio.pay.inner.net;

import android.webkit.CookieManager;

import com.lantalio.patch.util.UCUtils;
import com.lantalio.pay.constants.ConfigConstants;

/**
 * Hands the signed-in user's cookies to the web pages' cookie store, for the pay server's address.
 */
public class CookieSyncHelper {

    public static void syncCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        String url = ConfigConstants.getPayUrl();
        cookieManager.setCookie(url, "qcookie=" + UCUtils.getInstance().getQcookie());
        cookieManager.setCookie(url, "vcookie=" + UCUtils.getInstance().getVcookie());
        cookieManager.setCookie(url, "tcookie=" + UCUtils.getInstance().getTcookie());
        cookieManager.flush();
    }
}
