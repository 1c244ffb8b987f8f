/* Stand-in for the WeChat open SDK (com.tencent.mm.sdk, the WeChat app's share API): see WXAPIFactory. */
package com.tencent.mm.sdk.openapi;

public class WXVideoObject implements WXMediaMessage.IMediaObject {
    public String videoUrl;

    @Override
    public String toString() {
        return "videoUrl=" + videoUrl;
    }
}
