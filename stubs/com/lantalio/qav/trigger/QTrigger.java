/*
 * Stand-in for the host framework's QTrigger: the host's log channel. A log trigger writes each
 * entry to the log under its key.
 */
package com.lantalio.qav.trigger;

import android.content.Context;

import com.lantalio.tools.log.QLog;

public class QTrigger {

    public static QTrigger newLogTrigger(Context context) {
        return new QTrigger();
    }

    public void log(String key, String content) {
        QLog.i(key, content);
    }
}
