/* Stand-in for the WeChat open SDK (com.tencent.mm.sdk, the WeChat app's share API): see WXAPIFactory. */
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {
    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;
        public WXMediaMessage message;
        public int scene;

        @Override
        public String toString() {
            return "scene=" + scene + " transaction=" + transaction + " " + message;
        }
    }

    public static class Resp extends BaseResp {
    }
}
