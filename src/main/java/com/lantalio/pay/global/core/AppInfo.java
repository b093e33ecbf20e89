/*
 * Serializable holder of three public string fields; the factory ignores its context, so all three
 * start null.
 */
package com.lantalio.pay.global.core;

import android.content.Context;

import java.io.Serializable;

/**
 * app相关的信息
 */
public class AppInfo implements Serializable{

	public String gid;
	public String sid;
	public String uid;

	public static AppInfo newInstance(Context context){
		return new AppInfo(context);
	}

	private AppInfo(Context context){
		
	}
}
