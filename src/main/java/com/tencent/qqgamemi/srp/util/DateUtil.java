package com.tencent.qqgamemi.srp.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Texts for dates and durations in the video lists and the player.
 */
public class DateUtil {

    /** The day of a time in milliseconds, e.g. "2015-03-08": the label of a day's group. */
    public static String formatDay(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(ms));
    }

    /** Date and time of a time in seconds, e.g. "2015-03-08 14:05". */
    public static String formatDate(int seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(seconds * 1000L));
    }

    /** A length in seconds as m:ss, or h:mm:ss from an hour on. */
    public static String formatPlayTime(int seconds) {
        int h = seconds / 3600;
        int m = seconds / 60 % 60;
        int s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%d:%02d", m, s);
    }

    /** A player position in milliseconds, as formatPlayTime shows it. */
    public static String formatTime(int ms) {
        return formatPlayTime(ms / 1000);
    }
}
