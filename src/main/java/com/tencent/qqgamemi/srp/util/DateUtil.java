package com.tencent.qqgamemi.srp.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and duration texts. Mind the units: an int date is in seconds, a long date in
 * milliseconds; play times are in seconds, player positions in milliseconds.
 */
public class DateUtil
{
  /**
   * The day a moment falls on, e.g. "2015-03-08": the label of a day's group of videos.
   */
  public static String formatDay(long ms)
  {
    return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(ms));
  }

  public static String formatDate(int seconds)
  {
    return formatDate(seconds * 1000L);
  }

  public static String formatDate(long ms)
  {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(ms));
  }

  /**
   * "mm:ss", or "h:mm:ss" from an hour on.
   */
  public static String formatPlayTime(int seconds)
  {
    int s = Math.max(seconds, 0);
    if (s >= 3600)
      return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
  }

  public static String formatTime(int ms)
  {
    return formatPlayTime(ms / 1000);
  }
}
