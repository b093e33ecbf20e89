/*
 * Stand-in for the host framework's DateTimeUtils.
 */
package com.lantalio.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateTimeUtils {

    /** The current date and time, in the default time zone. */
    public static Calendar getCurrentDateTime() {
        return Calendar.getInstance();
    }

    public static String printCalendarByPattern(Calendar calendar, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }
}
