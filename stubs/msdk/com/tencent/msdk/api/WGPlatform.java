/*
 * Stand-in for MSDK (com.tencent.msdk, the game's Tencent SDK that shares to QQ and WeChat). The
 * plug-in reaches it by reflection. Each share is recorded in SHARES and logged with what it
 * shares, and QQ/WeChat's answer, success, goes to the observer registered with WeGameNotifyGame.
 * WGGetVersion gives the system property msdk.version (default 2.0.5a).
 */
package com.tencent.msdk.api;

import android.util.Log;

import com.tencent.msdk.WeGameNotifyGame;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WGPlatform {
    /** One line per share, in order. */
    public static final List<String> SHARES = new CopyOnWriteArrayList<String>();
    private static final String TAG = "MsdkStandIn";

    public static String WGGetVersion() {
        return System.getProperty("msdk.version", "2.0.5a");
    }

    public static void WGSendToQQ(eQQScene scene, String title, String desc, String url, String imgUrl, int imgUrlLen) {
        shared(scene + " title=" + title + " desc=" + desc + " url=" + url + " img=" + imgUrl);
    }

    public static void sendToWeixinWithUrl(eWechatScene scene, String title, String desc, String url,
            String mediaTagName, byte[] thumbData, int thumbDataLen) {
        shared(scene + " title=" + title + " desc=" + desc + " url=" + url + " tag=" + mediaTagName
                + " thumb=" + thumbDataLen + " bytes");
    }

    private static void shared(String what) {
        SHARES.add(what);
        Log.i(TAG, "share " + what);
        WGPlatformObserver observer = WeGameNotifyGame.getInstance().mObserver;
        if (observer != null) {
            ShareRet ret = new ShareRet();
            ret.flag = 0;
            ret.desc = "success";
            observer.OnShareNotify(ret);
        }
    }
}
