/*
 * Lazily builds one process-wide holder of the context, AppInfo, DeviceInfo and a UELog. The
 * context comes from PayApplication when PayApplication.isUsed() is true and from QApplication
 * otherwise. The info objects and the log are built once from that same context, in the
 * constructor.
 */
package com.lantalio.pay.global;

import android.content.Context;

import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.pay.activity.core.PayApplication;
import com.lantalio.pay.global.core.AppInfo;
import com.lantalio.pay.global.core.DeviceInfo;
import com.lantalio.tools.log.UELog;

/**
 * use PayApplication or QApplication context to get Context
 */
public class Globals {

    private DeviceInfo deviceInfo;
    private AppInfo appInfo;
    private Context mContext;
    private static Globals global;
    /**
     * Public and assignable, created once with the context chosen in the constructor.
     */
    public UELog ueLog;

    private Globals() {
        if(PayApplication.isUsed()) {
            mContext = PayApplication.getContext();
        }else{
            mContext = QApplication.getContext();
        }
        this.appInfo = AppInfo.newInstance(mContext);
        this.deviceInfo = DeviceInfo.newInstance(mContext);
        ueLog = new UELog(mContext);
    }

    public static Globals getInstance() {
        // Creation happens under the class lock, so concurrent first calls build only one instance
        // and the constructor runs once.
        synchronized (Globals.class) {
            if (global == null) {
                global = new Globals();
            }
        }
        return global;
    }

    public Context getContext() {
        return mContext;
    }
    /**
     * app相关数据
     */
    public AppInfo getAppInfo(){
        return this.appInfo;
    }
    /**
     * Device相关数据
     */
    public DeviceInfo getDeviceInfo(){
        return this.deviceInfo;
    }
}
