/* Stand-in for the WeChat open SDK (com.tencent.mm.sdk, the WeChat app's share API): see WXAPIFactory. */
package com.tencent.mm.sdk.openapi;

public class BaseResp {
    public int errCode;

    public static class ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_USER_CANCEL = -2;
        public static final int ERR_AUTH_DENIED = -4;
    }
}
