/* Stand-in for the WeChat open SDK (com.tencent.mm.sdk, the WeChat app's share API): see WXAPIFactory. */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    boolean registerApp(String appId);

    void unregisterApp();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    int getWXAppSupportAPI();

    boolean isWXAppInstalled();
}
