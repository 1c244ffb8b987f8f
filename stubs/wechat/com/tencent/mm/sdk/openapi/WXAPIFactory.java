/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk, the WeChat app's share API). WeChat is
 * taken as installed and new enough for every scene: registration answers yes, and each request
 * sent is recorded in SENT and logged with what it shares. WeChat's answer, success, comes back on
 * the main looper to the IWXAPIEventHandler last given to handleIntent, if any.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WXAPIFactory {
    /** Every request sent through any IWXAPI, in order. */
    public static final List<BaseReq> SENT = new CopyOnWriteArrayList<BaseReq>();
    private static final String TAG = "WeChatStandIn";

    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private IWXAPIEventHandler handler;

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
                final IWXAPIEventHandler to = handler;
                if (to != null && req instanceof SendMessageToWX.Req) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            to.onResp(new SendMessageToWX.Resp()); // errCode 0: sent
                        }
                    });
                }
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler eventHandler) {
                handler = eventHandler;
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
