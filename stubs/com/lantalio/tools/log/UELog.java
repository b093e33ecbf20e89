/*
 * Stand-in for the host framework's UELog: the user-behaviour log; each entry goes to the Android log.
 */
package com.lantalio.tools.log;

import android.content.Context;
import android.util.Log;

public class UELog {

    public UELog(Context context) {
    }

    public void log(String key, String message) {
        Log.i("UELog", key + " " + message);
    }
}
