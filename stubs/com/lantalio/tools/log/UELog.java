/*
 * Stand-in for the host framework's UELog: the user-behaviour log, which the module only creates.
 */
package com.lantalio.tools.log;

import android.content.Context;

public class UELog {

    public UELog(Context context) {
    }
}
