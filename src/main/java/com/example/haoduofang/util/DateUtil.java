/*
 * Formats timestamps as Chinese date text, and derives local-day bounds and minute equality
 * through Calendar in the default time zone. getStartOfDay and getEndOfDay together bound an
 * inclusive day range and keep 0 as the no-limit value.
 */
package com.example.haoduofang.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具（时间均为毫秒时间戳，按本地时区显示）
 */
public class DateUtil {
    private static final String TAG = "DateUtil";

    /**
     * 日期文字，如 2025年1月31日（与日期选择框显示的格式一致）
     */
    public static String DateTimeToDate(long time) {
        // A new formatter per call means no SimpleDateFormat, which is not thread-safe, is shared.
        // Single M and d drop leading zeros, so month 1 and day 5 print as 1 and 5, not 01 and 05.
        return new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(new Date(time));
    }

    /**
     * 日期时间文字，如 2025年1月31日 08:05；null 返回 ""
     */
    public static String DateTimeToDateTime(Long time) {
        if (time == null) {
            return "";
        }
        // HH is the zero-padded 24-hour clock, so 8:05 in the evening prints as 20:05.
        return new SimpleDateFormat("yyyy年M月d日 HH:mm", Locale.CHINA).format(new Date(time));
    }

    /**
     * 当天 0 点的时间戳；0 表示“不限”，原样返回
     */
    public static long getStartOfDay(long time) {
        // 0 passes through as the no-limit value instead of being moved to the midnight of the day
        // it falls in.
        if (time == 0) {
            return 0;
        }
        // Zeroing the time fields in the default time zone yields local midnight, so the result
        // depends on the device's time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 当天最后一毫秒（23:59:59.999）的时间戳；0 表示“不限”，原样返回
     */
    public static long getEndOfDay(long time) {
        if (time == 0) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // With getStartOfDay this gives an inclusive range, start ≤ t ≤ end, covering the whole
        // local day.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }

    /**
     * 两个时间是否在同一分钟内（同一个本地时钟分钟）；任一为 null 返回 false
     */
    public static boolean isSameMinute(Long time1, Long time2) {
        if (time1 == null || time2 == null) {
            return false;
        }
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        // Seconds are ignored: 08:05:00 and 08:05:59 match, while 08:04:59 and 08:05:00, one
        // second apart, do not.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR)
                && c1.get(Calendar.HOUR_OF_DAY) == c2.get(Calendar.HOUR_OF_DAY)
                && c1.get(Calendar.MINUTE) == c2.get(Calendar.MINUTE);
    }
}
