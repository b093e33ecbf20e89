/*
 * Stand-in for the host framework's QLog: writes to Android's log.
 */
package com.lantalio.tools.log;

import android.util.Log;

public class QLog {

    public static void e(Throwable throwable) {
        Log.e("QLog", "", throwable);
    }

    /** A Throwable among the args is logged with its stack trace. */
    public static void e(String message, Object... args) {
        e("QLog", message, args);
    }

    public static void e(String tag, String message, Object... args) {
        Log.e(tag, message, throwableOf(args));
    }

    /** A Throwable among the args is logged with its stack trace. */
    public static void w(String message, Object... args) {
        w("QLog", message, args);
    }

    public static void w(String tag, String message, Object... args) {
        Log.w(tag, message, throwableOf(args));
    }

    public static void i(String tag, String message, Object... args) {
        Log.i(tag, message);
    }

    public static void d(String tag, String message, Object... args) {
        Log.d(tag, message);
    }

    /** The last Throwable among the args, or null. */
    private static Throwable throwableOf(Object... args) {
        Throwable throwable = null;
        for (Object arg : args) {
            if (arg instanceof Throwable) {
                throwable = (Throwable) arg;
            }
        }
        return throwable;
    }
}
