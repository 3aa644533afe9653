package com.selvara.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats millisecond timestamps for display and file names.
 */
public class DateFormatUtil {

    /**
     * A new SimpleDateFormat on each call, because that class is not thread-safe. It uses the
     * device locale and time zone.
     */
    public static String format(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /** Date and time, e.g. 2024-05-01 13:45:10. */
    public static String formatTime(long timeMillis) {
        return format(timeMillis, "yyyy-MM-dd HH:mm:ss");
    }

    /** Date only, e.g. 2024-05-01; empty when no time is set. */
    public static String formatDate(long timeMillis) {
        // Zero and negative values mean unset, so no 1970 date is shown.
        if (timeMillis <= 0) {
            return "";
        }
        return format(timeMillis, "yyyy-MM-dd");
    }
}
