/*
 * Chooses the request encoder for a NetworkParam and decides whether the current connection is
 * 2G-class. createDataBuilder always sets the param's host path and normally returns a
 * SecureDataBuilder. Only when SECURE_HTTP_OPEN_STATUS is set, the active mobile network is
 * 2G-class and the caller allows it does it switch the path to http and return a
 * SecureHttpDataBuilder. Loading the class calls Utils.initDefaultUserAgent once.
 */
package com.lantalio.pay.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.lantalio.patch.task.NetworkParam;
import com.lantalio.pay.global.Globals;
import com.lantalio.pay.utils.Utils;

public class PayDataBuilder {

    static {
        Utils.initDefaultUserAgent();
    }

    /**
     * False by default, so the http branch stays off until code sets this flag. It is public and
     * static, so the setting applies to the whole process.
     */
    public static boolean SECURE_HTTP_OPEN_STATUS = false;

    public static NetworkParam.DataBuilder createDataBuilder(NetworkParam param, String hostPath,
                                                final boolean isCanChangedToHttp) {
        param.hostPath = hostPath;

        NetworkParam.DataBuilder builder;
        // The flag is tested first and && short-circuits, so with the flag false no Globals or
        // connectivity lookup happens.
        if (SECURE_HTTP_OPEN_STATUS && isNetwork2GClass(Globals.getInstance().getContext())
                && isCanChangedToHttp) {
            param.hostPath = param.hostPath.replaceFirst("https", "http"); 
            param.hostPath = param.hostPath.replaceFirst("HTTPS", "http");
            builder = new SecureHttpDataBuilder();
        } else {
            builder = new SecureDataBuilder();
        }
        
        return builder;
    }

    public static boolean isNetwork2GClass(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        try {
            // An exception here leaves networkInfo null and is treated like having no active
            // network.
            networkInfo = connManager.getActiveNetworkInfo();
        } catch (Exception e) {

        }

        // No network or Wi-Fi counts as not 2G, so only other connection types reach the telephony
        // check.
        if (networkInfo == null || networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return false;
        }

        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        if (telephonyManager != null){
            return isNetwork2GClass(telephonyManager.getNetworkType());
        }
        
        return false;
    }

    /**
     * GPRS, EDGE, 1xRTT, CDMA and iDEN count as 2G-class. Every other type returns false,
     * including unknown ones and any not listed.
     */
    private static boolean isNetwork2GClass(int networkType) {
        switch (networkType) {
        case TelephonyManager.NETWORK_TYPE_GPRS: // 2.5G
        case TelephonyManager.NETWORK_TYPE_EDGE: // 2.75G
        case TelephonyManager.NETWORK_TYPE_1xRTT: // 2.5G
        case TelephonyManager.NETWORK_TYPE_CDMA: // 2G
        case TelephonyManager.NETWORK_TYPE_IDEN:
            return true;

        case TelephonyManager.NETWORK_TYPE_UMTS: // 3G
        case TelephonyManager.NETWORK_TYPE_EVDO_0: // 3G
        case TelephonyManager.NETWORK_TYPE_EVDO_A: // 3G
        case TelephonyManager.NETWORK_TYPE_HSDPA: // 3.5G
        case TelephonyManager.NETWORK_TYPE_HSUPA: // 3.5G
        case TelephonyManager.NETWORK_TYPE_HSPA: // 3.5G
        case TelephonyManager.NETWORK_TYPE_EVDO_B: // 3.75G
        case TelephonyManager.NETWORK_TYPE_EHRPD: // 3.75G
        case TelephonyManager.NETWORK_TYPE_HSPAP: // 4G
        case TelephonyManager.NETWORK_TYPE_LTE: // 4G
            return false;
        default:
            return false;
        }
    }

}
