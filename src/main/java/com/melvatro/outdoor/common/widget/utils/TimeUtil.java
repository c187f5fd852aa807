/*
 * Formats timestamps with SimpleDateFormat in the default time zone and locale. Most methods take
 * seconds and multiply by 1000, while dateFormatWithout1000 and the String overload take
 * milliseconds.
 */
package com.melvatro.outdoor.common.widget.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
    public static final String YEAR_MONTH_HOUR_DATE_DAY = "yyyy-MM-dd HH:mm:ss";
    public static final String YEAR_MONTH_DATE_DAY = "yyyy-MM-dd";
    public static final String MONTH_DAY_TIME = "MM-dd HH:mm";

    public static String dateFormat(long date) {
        // A zero timestamp returns null instead of the 1970 epoch date. dateFormat_MDT(long) has
        // no such check.
        if (date == 0l) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(YEAR_MONTH_HOUR_DATE_DAY);
        // For example, 1500000000 seconds becomes 1500000000000 milliseconds for Date.
        return sdf.format(new Date(date * 1000));
    }

    public static String dateFormat_YMD(long date) {
        if (date == 0l) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(YEAR_MONTH_DATE_DAY);
        return sdf.format(new Date(date * 1000));
    }

    public static String dateFormat_MDT(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat(MONTH_DAY_TIME);
        return sdf.format(new Date(date * 1000));
    }

    public static String dateFormatWithout1000(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat(MONTH_DAY_TIME);
        return sdf.format(new Date(date));
    }

    public static String dateFormat_MDT(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat(MONTH_DAY_TIME);
        // The string is read as milliseconds, and non-numeric text throws NumberFormatException.
        return sdf.format(new Date(Long.parseLong(date)));
    }
}
