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
        final int time = value;
        final int min = time / 60;
        final int sec = time % 60;
        final String minStr = (min < 10) ? TextConcat.concat("0", min) : Integer.toString(min);
        return (sec < 10) ? (minStr + ":0" + sec) : (minStr + ":" + sec);
    }

    public static final class TimeValue {
        public int offset = 0;
        public int hours;
        public int minutes;
        public int seconds = 0;

        public void setOffset(int offset) { this.offset = offset; }
        public void setHours(int hours) { this.hours = hours; }
        public void setMinutes(int minutes) { this.minutes = minutes; }
        public void setSeconds(int seconds) { this.seconds = seconds; }
    }
}
