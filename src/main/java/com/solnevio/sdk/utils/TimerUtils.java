package com.solnevio.sdk.utils;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件名：TimerUtils.java
 * 描述：把 "yyyy-MM-dd HH:mm:ss" 的时间转为列表上的短格式
 */
public class TimerUtils {

    public static String dateToStrMMDD(String date) {
        return format(date, "MM-dd");
    }

    /** "HH:mm" for a date of today, else "MM-dd". */
    public static String dateToStrMMDDorHHmm(String date) {
        // Parsed here and again in format; the same text gives the same date.
        Date d = parse(date);
        // Text that does not parse comes back unchanged, whichever pattern is chosen.
        return format(date, d != null && DateUtils.isToday(d.getTime()) ? "HH:mm" : "MM-dd");
    }

    private static String format(String date, String pattern) {
        Date d = parse(date);
        return d == null ? date : new SimpleDateFormat(pattern, Locale.getDefault()).format(d);
    }

    /** null when the text is no date; the caller then shows it as it came. */
    private static Date parse(String date) {
        try {
            // A new formatter per call, because SimpleDateFormat is not thread-safe and none is
            // shared.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
