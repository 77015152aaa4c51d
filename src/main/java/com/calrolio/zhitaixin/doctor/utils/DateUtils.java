package com.calrolio.zhitaixin.doctor.utils;

/**
 * 日期格式化，实现在util.DateUtils
 */
public final class DateUtils {
    public static String format(long time, String pattern) {
        return util.DateUtils.formatDate(time, pattern);
    }
}
