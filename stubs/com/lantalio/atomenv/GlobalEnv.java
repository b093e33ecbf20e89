/*
 * Stand-in for the host app's GlobalEnv: the app's ids and the pay server's address. The server's
 * port is the setting pay.server.port (a system property), which the stand-in pay server also reads.
 */
package com.lantalio.atomenv;

import android.content.SharedPreferences;
import android.provider.Settings;

import com.lantalio.core.basectx.application.QApplication;

import java.util.UUID;

public class GlobalEnv {

    public static final String PAY_PORT = "pay.server.port";

    private static final GlobalEnv INSTANCE = new GlobalEnv();

    public static GlobalEnv getInstance() {
        return INSTANCE;
    }

    public String getPayUrl() {
        return "http://127.0.0.1:" + System.getProperty(PAY_PORT, "8360");
    }

    /** The device id. */
    public String getUid() {
        return Settings.Secure.getString(QApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The install id, kept for as long as the app's data. */
    public String getGid() {
        SharedPreferences prefs = QApplication.getContext().getSharedPreferences("atomenv", 0);
        String gid = prefs.getString("gid", null);
        if (gid == null) {
            gid = UUID.randomUUID().toString();
            prefs.edit().putString("gid", gid).apply();
        }
        return gid;
    }

    /** The host app's version id. */
    public String getVid() {
        return "80011100";
    }

    /** The channel the host app was published on. */
    public String getCid() {
        return "C1000";
    }

    /** The host app's product id. */
    public String getPid() {
        return "10010";
    }

    /** The host app's id at WeChat. */
    public String getWXAppId() {
        return "wx80011100";
    }

    public boolean isRelease() {
        return false;
    }
}
