/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk, the WeChat app's share API). WeChat is
 * taken as installed and new enough for every scene: registration answers yes, and each request
 * sent is recorded in SENT and logged with what it shares. WeChat would answer through the
 * IWXAPIEventHandler given to handleIntent; the plug-in gives none, so no answer comes back.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WXAPIFactory {
    /** Every request sent through any IWXAPI, in order. */
    public static final List<BaseReq> SENT = new CopyOnWriteArrayList<BaseReq>();
    private static final String TAG = "WeChatStandIn";

    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                Log.i(TAG, "registerApp " + id);
                return true;
            }

            @Override
            public void unregisterApp() {
                Log.i(TAG, "unregisterApp " + appId);
            }

            @Override
            public boolean sendReq(BaseReq req) {
                SENT.add(req);
                Log.i(TAG, "sendReq app=" + appId + " " + req);
                return true;
            }

            @Override
            public int getWXAppSupportAPI() {
                return 0x21020001;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }
        };
    }
}
