/*
 * Formats a count of seconds as minute:second text, and holds MonitorPoint, a plain record of four
 * int fields with setters.
 */
package com.calrolio.zhitaixin.doctor.ui.report;

import app.text.TextConcat;

public final class TimeFormatUtils {

    /**
     * Formats seconds as "mm:ss"; the minutes are not wrapped at 60.
     *
     * @param value time value in seconds
     * @return formatted time string
     */
    public static String formatDuration(int value) {
        final int min = value / 60;
        final int sec = value % 60;
        // Both parts are padded to two digits: 125 gives 2 minutes and 5 seconds, so "02:05", and
        // 3725 gives "62:05".
        final String minStr = (min < 10) ? TextConcat.concat("0", min) : Integer.toString(min);
        return (sec < 10) ? (minStr + ":0" + sec) : (minStr + ":" + sec);
    }

    public static final class MonitorPoint {
        /**
         * Both marks start at 0, as do fhr and toco by Java's int default.
         */
        public int manualMark = 0;
        public int fhr;
        public int toco;
        public int tocoResetMark = 0;

        public void setManualMark(int manualMark) { this.manualMark = manualMark; }
        public void setFhr(int fhr) { this.fhr = fhr; }
        public void setToco(int toco) { this.toco = toco; }
        public void setTocoResetMark(int tocoResetMark) { this.tocoResetMark = tocoResetMark; }
    }
}
