/*
 * Parses a date-time string with a SimpleDateFormat pattern, using yyyy-MM-dd HH:mm:ss when the
 * pattern is null or empty. It returns the epoch milliseconds as text, or an empty string if
 * parsing fails.
 */
package com.selvara.okhttp.utils;

import java.text.SimpleDateFormat;

public class CommonUtils {
    /**
     * 将时间转换为时间戳
     */
    public static String date2TimeStamp(String s, String format) {

        long ts;
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // Parsing uses the JVM default time zone; in UTC, 1970-01-01 00:00:01 gives "1000".
            ts = sdf.parse(s).getTime();
            return String.valueOf(ts);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
