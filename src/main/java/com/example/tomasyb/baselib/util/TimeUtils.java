package com.example.tomasyb.baselib.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Formats the time in milliseconds with the pattern, in the default time zone.
     */
    public static String getDateLongToString(long millis, String pattern) {
        return getDateTime(pattern, new Date(millis));
    }

    /**
     * Formats the date with the pattern, in the default time zone.
     */
    public static String getDateTime(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
