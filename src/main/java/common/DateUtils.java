package common;

/**
 * 日期格式化，实现在util.DateUtils
 */
public final class DateUtils {
    public static String formatDate(long time, String pattern) {
        return util.DateUtils.formatDate(time, pattern);
    }

    public static String formatPregnantWeek(long lastMenstrualDate) {
        return util.DateUtils.formatPregnantWeek(lastMenstrualDate);
    }
}
