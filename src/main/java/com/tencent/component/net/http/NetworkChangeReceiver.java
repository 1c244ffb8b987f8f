/*
 * Broadcast receiver that caches a lowercase name for the active network. The name is refreshed on
 * every connectivity-change broadcast, and queryApn can compute it on demand.
 */
package com.tencent.component.net.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.component.utils.NetworkUtils;
import com.tencent.component.utils.log.LogUtil;

public class NetworkChangeReceiver extends BroadcastReceiver
{
    private Context context;
    /**
     * Stays "none" until the first connectivity broadcast is received.
     */
    private String currentApn = "none";

    public NetworkChangeReceiver(Context context)
    {
    	// This stored context, not the one passed to onReceive, is what queryApn uses.
    	this.context = context;
    }

    public String getApn()
    {
        return this.currentApn;
    }

    public void onReceive(Context context, Intent intent)
    {
        LogUtil.info("NetworkChangeReceiver", "NetworkChangeReceiver onReceive()" + (context != null ? " with Context" : " without Context"));
        // Broadcasts with any other action leave the cached name untouched.
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction()))
        {
            String apn = queryApn();
            LogUtil.info("NetworkChangeReceiver", "old apn:" + this.currentApn + "  new apn:" + apn);
            // The new value replaces the old one unconditionally, including "none" when the
            // connection drops.
            this.currentApn = apn;
        }
    }

    public String queryApn()
    {
        String apn = "none";
        NetworkInfo networkInfo = NetworkUtils.getActiveNetworkInfo(this.context);
        // Yields "wifi" for Wi-Fi, the lowercased extra info for other connected networks,
        // "unknown" when that info is null, and "none" when there is no connection.
        if ((networkInfo != null) && (networkInfo.isConnected()))
            if (ConnectivityManager.TYPE_WIFI == networkInfo.getType())
                apn = "wifi";
            else if (networkInfo.getExtraInfo() != null)
                apn = networkInfo.getExtraInfo().toLowerCase();
            else
                apn = "unknown";
        return apn;
    }
}
