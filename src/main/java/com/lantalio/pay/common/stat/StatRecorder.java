package com.lantalio.pay.common.stat;

import com.lantalio.pay.global.Globals;

/**
 * Records what the user did, as an event number with its extra, in the user-behaviour log.
 */
public class StatRecorder {

    public static void record(int event, String extra) {
        Globals.getInstance().ueLog.log("pay_stat_" + event, extra);
    }
}
