package date;

/**
 * 日期格式化，实现在util.DateUtils
 */
public final class DateUtils {
    public static String formatTime(long time) {
        return util.DateUtils.formatTime(time);
    }
}
