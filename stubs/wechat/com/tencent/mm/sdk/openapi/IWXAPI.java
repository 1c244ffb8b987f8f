/* Stand-in for the WeChat open SDK (com.tencent.mm.sdk, the WeChat app's share API): see WXAPIFactory. */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);

    void unregisterApp();

    boolean sendReq(BaseReq req);

    int getWXAppSupportAPI();

    boolean isWXAppInstalled();
}
