package com.tencent.qqgamemi.srp.util;

import android.content.Context;

public class NetworkUtil
{
  public static boolean isDebugMode(Context context)
  {
    return DebugUtil.isDebuggable(context);
  }
}
