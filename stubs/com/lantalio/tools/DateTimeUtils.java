/*
 * Stand-in for the host framework's DateTimeUtils.
 */
package com.lantalio.tools;

import java.util.Calendar;

public class DateTimeUtils {

    /** The current date and time, in the default time zone. */
    public static Calendar getCurrentDateTime() {
        return Calendar.getInstance();
    }
}
