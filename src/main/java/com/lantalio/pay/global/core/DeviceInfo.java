/*
 * Snapshots device details once, at construction, into public fields. IMEI, version name, network
 * info and locale come from SysUtils, and screen size in pixels comes from the context's display
 * metrics. The context is kept so getSimOperator and getNetworkInfoDesc query system services on
 * each call instead of reading the snapshot.
 */
package com.lantalio.pay.global.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.io.Serializable;
import java.util.Locale;

/**
 * 移动设备硬件相关信息
 */
public class DeviceInfo implements Serializable{

	public String imei;
	public int screenWidth;
	public int screenHeight;
	public String versionName;
	public String networkInfo;
	public Locale locale;
	
	private Context mContext;

	public static DeviceInfo newInstance(Context context){
		return new DeviceInfo(context);
	}

	private DeviceInfo(Context context){
		this.mContext = context;
		
		this.imei = SysUtils.getIMEI(context);
		// Pixel sizes as reported at creation; no code shown reassigns them later.
		this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		this.screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		this.versionName = SysUtils.getVersionName(context);
		this.networkInfo = SysUtils.getNetworkInfo(context);
		this.locale = SysUtils.getLocale(context);
	}
	
	/**
	 * 获取运营商信息
	 */
	public String getSimOperator() {
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSimOperator();
	}
	
	/**
	 * 返回网络类型的描述
	 */
	public String getNetworkInfoDesc(){
		ConnectivityManager connMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
		// Returns null with no active network, otherwise the type and subtype names joined by $,
		// for example "MOBILE$LTE".
		return (activeNetworkInfo == null)? null : activeNetworkInfo.getTypeName()+"$"+ activeNetworkInfo.getSubtypeName();
	};
}
