/*
 * Formatting helpers for millisecond timestamps, a gestation age and an age in years, plus a
 * recursive radix-2 FFT over fft.Complex arrays. Every formatting overload ends in
 * formatDate(long, String).
 */
package util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化。时间都是毫秒时间戳，按本机时区显示。
 */
public final class DateUtils {
    /**
     * 86,400,000 ms; the long literal keeps the product in long arithmetic.
     */
    public static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * 按pattern格式化时间戳，例如"yyyy-MM-dd HH:mm"
     */
    public static String formatDate(long time, String pattern) {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe. The
        // time zone is the device default.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 年月日和时分
     */
    public static String formatDate(long time) {
        return formatDate(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * 年月日
     */
    public static String format(long time) {
        return formatDate(time, "yyyy-MM-dd");
    }

    public static String format(long time, String pattern) {
        return formatDate(time, pattern);
    }

    public static String formatDateTime(long time, String pattern) {
        return formatDate(time, pattern);
    }

    /**
     * 消息时间：年月日和时分
     */
    public static String formatTime(long time) {
        return formatDate(time, "yyyy-MM-dd HH:mm");
    }

    public static String formatTime(long time, String pattern) {
        return formatDate(time, pattern);
    }

    /**
     * 孕周：天数写成"N周+M天"，整周时只写"N周"
     */
    public static String formatGestation(int days) {
        // For example, 45 days gives 6周+3天 and 14 days gives 2周.
        if (days % 7 == 0) {
            return (days / 7) + "周";
        }
        return (days / 7) + "周+" + (days % 7) + "天";
    }

    /**
     * 从末次月经到今天的孕周
     */
    public static String formatPregnantWeek(long lastMenstrualDate) {
        // Counts whole days only: integer division drops the partial day, so 10.9 days count as
        // 10.
        return formatGestation((int) ((System.currentTimeMillis() - lastMenstrualDate) / DAY_MILLIS));
    }

    /**
     * 按生日算到今天的周岁，例如"28岁"
     */
    public static String getAge(long birthday) {
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts one when today's day of the year has not yet reached the birth day of the
        // year. For example, someone born on day 200 with today at day 150 has not had this year's
        // birthday yet.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return age + "岁";
    }

    /**
     * 基2快速傅里叶变换（录音音量用），x的长度须是2的幂
     */
    public static fft.Complex[] fft(fft.Complex[] x) {
        int n = x.length;
        // The base case returns a new one-element array holding the same element object.
        if (n == 1) {
            return new fft.Complex[]{x[0]};
        }
        fft.Complex[] even = new fft.Complex[n / 2];
        fft.Complex[] odd = new fft.Complex[n / 2];
        for (int k = 0; k < n / 2; k++) {
            even[k] = x[2 * k];
            odd[k] = x[2 * k + 1];
        }
        fft.Complex[] evenResult = fft(even);
        fft.Complex[] oddResult = fft(odd);
        fft.Complex[] y = new fft.Complex[n];
        for (int k = 0; k < n / 2; k++) {
            // The twiddle factor e^(-2πik/n) is applied to the odd half.
            double angle = -2 * k * Math.PI / n;
            double wr = Math.cos(angle);
            double wi = Math.sin(angle);
            double tr = wr * oddResult[k].real - wi * oddResult[k].imag;
            double ti = wr * oddResult[k].imag + wi * oddResult[k].real;
            // Butterfly step: y[k] = E + W·O and y[k + n/2] = E − W·O. For n = 2 this gives x0 +
            // x1 and x0 − x1.
            y[k] = new fft.Complex(evenResult[k].real + tr, evenResult[k].imag + ti);
            y[k + n / 2] = new fft.Complex(evenResult[k].real - tr, evenResult[k].imag - ti);
        }
        return y;
    }
}
