/*
 * Throws IllegalArgumentException, without a message, when a required condition is false.
 */
package com.tencent.qqgamemi.srp.util;

public class Preconditions
{
  public static void checkArgument(boolean expression)
  {
    if (!expression)
      throw new IllegalArgumentException();
  }
}
