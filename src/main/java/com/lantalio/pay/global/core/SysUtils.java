/*
 * Static helpers that read the device id, the app version name, the active network type and the
 * current locale from Android system services. Each call reads the value fresh from the given
 * Context. getIMEI and getVersionName return null instead of throwing when the read fails.
 */
package com.lantalio.pay.global.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * 从系统服务读取设备信息
 */
public class SysUtils {

	/**
	 * 设备号；没有读取权限时为null
	 */
	public static String getIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getDeviceId();
		} catch (SecurityException e) {
			return null;
		}
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 当前网络的类型名，如WIFI、MOBILE；无网络时为null
	 */
	public static String getNetworkInfo(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connMgr.getActiveNetworkInfo();
		return info == null ? null : info.getTypeName();
	}

	public static Locale getLocale(Context context) {
		// This is the Configuration's primary locale at the time of the call, so it follows
		// changes to the system language.
		return context.getResources().getConfiguration().locale;
	}
}
