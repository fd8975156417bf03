/*
 * Formats a Date as text in the device's default time zone, either with a given SimpleDateFormat
 * pattern or with the fixed year-to-second timestamp pattern.
 */
package com.midario.zztong.hp.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateFormatUtil {
    private static int rawOffset;

    static {
        TimeZone tz = TimeZone.getDefault();
        rawOffset = tz.getRawOffset();
    }

    public static String formatTimestamp(Date date) {
        return formatWithPattern(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatWithPattern(Date date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }
}
