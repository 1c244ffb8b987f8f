package com.tencent.qqgamemi.srp.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.qqgamemi.srp.SCRPlugin;

import java.util.Locale;

/**
 * The device's active network: whether it is connected and its type, one of NetworkTypes.
 */
public class NetworkManager
{
  private static NetworkInfo activeNetwork()
  {
    Context context = SCRPlugin.getInstance().getContext();
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    return cm == null ? null : cm.getActiveNetworkInfo();
  }

  public static boolean isConnected()
  {
    NetworkInfo info = activeNetwork();
    return info != null && info.isConnected();
  }

  /**
   * "wifi" for Wi-Fi, the lower-cased APN name (e.g. "cmnet") for mobile, "none" when offline.
   */
  public static String getNetworkType()
  {
    NetworkInfo info = activeNetwork();
    if (info == null || !info.isConnected())
      return NetworkTypes.NONE;
    if (info.getType() == ConnectivityManager.TYPE_WIFI)
      return NetworkTypes.WIFI;
    String apn = info.getExtraInfo();
    return apn == null ? NetworkTypes.UNKNOWN : apn.toLowerCase(Locale.US);
  }
}
