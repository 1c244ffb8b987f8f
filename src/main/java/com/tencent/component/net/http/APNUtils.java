/*
 * Registers one process-wide NetworkChangeReceiver for connectivity-change broadcasts and reads
 * the current APN name from it. Until register succeeds, getCurrentApn returns "none" and
 * isWapNetwork returns false.
 */
package com.tencent.component.net.http;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.tencent.component.utils.log.LogUtil;

public class APNUtils
{
    /**
     * volatile, so the unsynchronized first null check in the double-checked registration sees a
     * fully constructed receiver.
     */
    private static volatile NetworkChangeReceiver receiver;

    private APNUtils()
    {
    }

    /**
     * Any failure while creating or registering the receiver is logged and swallowed.
     */
    private static void registerNetworkReceiver(Context context)
    {
        try
        {
            if (receiver == null)
            {
                synchronized (APNUtils.class)
                {
                    if (receiver == null)
                    {
                        receiver = new NetworkChangeReceiver(context);
                        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                        context.registerReceiver(receiver, filter);
                    }
                }
            }
        }
        catch (Throwable throwable)
        {
            LogUtil.error("APNUtils", "registe network receiver failed. " + throwable.getMessage(), throwable);
        }
    }

    public static void register(Context context)
    {
        registerNetworkReceiver(context);
    }

    public static String getCurrentApn()
    {
        String apn = "none";
        if (receiver != null)
        {
            apn = receiver.getApn();
            // The cached value stays at its initial "none" until a broadcast arrives, so in that
            // case the network is queried directly.
            if (apn == "none")
                apn = receiver.queryApn();
        }
        return apn;
    }

    public static boolean isWapNetwork()
    {
        String apn = getCurrentApn();
        // This is a case-sensitive substring test; for example, "cmwap" matches and "cmnet" does
        // not.
        return (!TextUtils.isEmpty(apn)) && ((apn.contains("cmwap")) || (apn.contains("uniwap")) || (apn.contains("3gwap")) || (apn.contains("ctwap")));
    }
}
