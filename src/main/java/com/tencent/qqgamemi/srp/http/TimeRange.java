/*
 * Start, end and derived length: setRange stores end minus start, so 100 and 350 give 250.
 */
package com.tencent.qqgamemi.srp.http;

public final class TimeRange
{
  public long start;
  public long end;
  public long length;

  TimeRange()
  {
  }

  public void setRange(long start, long end)
  {
    this.start = start;
    this.end = end;
    this.length = (end - start);
  }
}
