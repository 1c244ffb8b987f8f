/*
 * Wraps the WeChat SDK API in one shared instance that sends text, web page and video messages to
 * either the chat scene or the timeline scene. registerApp or registerAppWithTime must run first,
 * since they create the api that the share methods and support checks call. Sends that take a
 * Bitmap thumbnail build and send the request on the calling thread and return sendReq's result.
 * Sends that take a thumbnail URL, and video sends, queue a WebpageShareTask or VideoShareTask
 * that downloads the thumbnail and then sends. onResp turns WeChat's replies into a timed dialog.
 */
package com.tencent.qqgamemi.srp.wxshare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.component.utils.log.LogUtil;
import com.tencent.component.utils.thread.ThreadPool;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.share.ShareHelper;
import com.tencent.qqgamemi.srp.ui.component.TimedDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class WeChatShare implements IWXAPIEventHandler {
    private final static String TAG = "WXEventHandler";
    public static final String DEFAULT_SHARE_TEXT = "分享了一款很好玩的游戏";

    public long transactionTime;
    /**
     * Stays null until one of the register methods runs; only shareVideo checks for null before
     * using it.
     */
    IWXAPI api = null;
    private byte shareType = -1;

    private static WeChatShare instance = null;

    /**
     * Created lazily on the first call, then returned to every later caller.
     */
    public static WeChatShare getInstance() {
        if (instance == null) {
            instance = new WeChatShare();
        }
        return instance;
    }

    public void registerApp(Context context, String appId) {
        api = WXAPIFactory.createWXAPI(context, appId, false);
        api.registerApp(appId);
        api.handleIntent(new Intent(), this); // WeChat's answers come back to onResp
    }

    /**
     * Unlike registerApp, this never calls handleIntent; it only creates and registers the api and
     * records the given time.
     */
    public void registerAppWithTime(Context context, long time, String appId) {
        api = WXAPIFactory.createWXAPI(context, appId, false);
        api.registerApp(appId);
        transactionTime = time;
    }

    public void unregisterApp() {
        if (api != null) {
            api.unregisterApp();
        }
    }

    public void setShareType(byte shareType) {
        this.shareType = shareType;
    }

    /**
     * Uses the chat scene. A null url returns false before any request is built; otherwise the
     * result of sendReq is returned.
     */
    public boolean shareWebPage(String url, String title, String description, Bitmap bitmap) {
        if (url == null) return false;
        return sendWebPage(SendMessageToWX.Req.WXSceneSession, url, title, description, bitmap);
    }

    /**
     * Because the thumbnail must be downloaded, this hands off to a background task and returns
     * true once the task is queued.
     */
    public boolean shareWebPage(String url, String title, String description, String thumbnailUrl) {
        if (url == null) return false;
        return sendWebPageAsync(SendMessageToWX.Req.WXSceneSession, url, title, description, thumbnailUrl);
    }

    /**
     * The timeline check runs first, so a missing or too-old WeChat returns false even when the
     * url is valid.
     */
    public boolean shareWebPageToTimeline(String url, String title, String description, Bitmap bitmap) {
        if (!isTimelineSupported()) return false;
        if (url == null) return false;
        return sendWebPage(SendMessageToWX.Req.WXSceneTimeline, url, title, description, bitmap);
    }

    public boolean shareWebPageToTimeline(String url, String title, String description, String thumbnailUrl) {
        if (!isTimelineSupported()) return false;
        if (url == null) return false;
        return sendWebPageAsync(SendMessageToWX.Req.WXSceneTimeline, url, title, description, thumbnailUrl);
    }

    public boolean sendWebPage(int type, String url, String title, String description, Bitmap thumb) {
        LogUtil.d(TAG, "---shareWebPageToWX---url=" + url +
                ",type=" + type + ",title=" + title +
                ",description=" + description
        );
        WXWebpageObject webPageObject = new WXWebpageObject();
        webPageObject.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webPageObject);
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            // The encoded JPEG, not the Bitmap's pixel size, decides whether the thumbnail is
            // kept.
            byte[] thumbData = ShareHelper.compressToJpeg(thumb, false);
            // For example, 40,000 bytes is at least 32,768, so the message goes out with no
            // thumbnail instead of failing.
            if (thumbData.length < 32 * 1024) {
                msg.thumbData = thumbData;
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("msdkwebpage");
        req.message = msg;
        req.scene = type;
        return api.sendReq(req);
    }

    /**
     * Always returns true after queuing; the sendReq result inside WebpageShareTask is never
     * passed back here.
     */
    public boolean sendWebPageAsync(int type, String url, String title, String description, String thumbnailUrl) {
        LogUtil.d(TAG, "---shareWebPageToWX---url=" + url +
                ",type=" + type + ",title=" + title +
                ",description=" + description
        );
        ThreadPool.runOnNonUIThread(new WebpageShareTask(this, url, title, description, thumbnailUrl, type));
        return true;
    }

    /**
     * Sends a plain text message to the chat scene, with the title reused as the description.
     */
    public boolean shareText(String title, String text) {
        LogUtil.d(TAG, "---shareTextToWX--" +
                "title:" + title +
                ", type=" + shareType + ",text=" + text
        );
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        WXMediaMessage msg = new WXMediaMessage(textObject);
        msg.title = title;
        msg.description = title;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);

    }

    /**
     * Same message as shareText, but addressed to the timeline scene.
     */
    public boolean shareTextToTimeline(String title, String text) {
        LogUtil.d(TAG, "---shareTextToWX--" +
                "title:" + title +
                ", type=" + shareType + ",text=" + text
        );
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        WXMediaMessage msg = new WXMediaMessage(textObject);
        msg.title = title;
        msg.description = title;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        return api.sendReq(req);
    }

    /**
     * The shareType parameter is the WeChat scene for this call and shadows the field set by
     * setShareType.
     */
    public boolean shareVideo(int shareType, String videoUrl, String title, String description, String thumbnailUrl) {
        LogUtil.d(TAG, "---shareVideoToWX--" +
                "title:" + title +
                ", type=" + shareType +
                ",description=" + description
        );
        if (api == null) return false; // not registered: no WeChat app id in the share rights
        // Only timeline sends need the version check; a chat-scene video goes ahead whenever the
        // api exists.
        if (SendMessageToWX.Req.WXSceneTimeline == shareType && !isTimelineSupported()) {
            return false;
        }
        // Queued off the UI thread because VideoShareTask downloads the thumbnail before sending.
        ThreadPool.runOnNonUIThread(new VideoShareTask(this, videoUrl, title, description, thumbnailUrl, shareType));

        return true;
    }

    final String buildTransactionId(String type) {
        // Prefix followed by the current time in milliseconds, such as "webpage" plus the millis
        // digits; a null prefix yields the digits alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
    }

    // 判断微信版本是否支持分享到朋友圈
    public boolean isTimelineSupported() {
        // Short-circuits, so the support level is queried only when WeChat is installed, and is
        // then compared against a fixed minimum.
        return isWeChatInstalled() && (api.getWXAppSupportAPI() >= 0x21020001);
    }

    public boolean isWeChatInstalled() {
        return api.isWXAppInstalled();
    }

    // 判断微信平台是否支持
    public boolean isSupported() {
        // Requires WeChat to be installed and the device SDK level to be above 4.
        return isWeChatInstalled() && (android.os.Build.VERSION.SDK_INT > 4);
    }

    public static String getShareMessage(String url) {
        return "分享一个好游戏给你：" + url;
    }

    public static String getDownloadHint(String url) {
        return "下载QQ游戏无线平台即可体验最新版" + url;
    }

    public IWXAPI getApi() {
        return api;
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Login replies and send replies each map their error code to a message shown in a
        // TimedDialog on the plugin's context.
        if (baseResp instanceof SendAuth.Resp) {

            String toastMsg = "";
            // Codes -2 and -4 both give the cancelled-login text; every other code, including
            // success, gives the unknown-error text.
            switch (baseResp.errCode) {
                case -2:
                case -4:
                    toastMsg = "用户取消登录";
                    break;
                default:
                    toastMsg = "未知错误";
                    break;
            }
            // The switch always assigns a non-empty message, so the dialog is shown for every
            // login reply.
            if (!TextUtils.isEmpty(toastMsg)) {
                TimedDialog.makeText(SCRPlugin.getInstance().getContext(), toastMsg, TimedDialog.DEFAULT_DURATION)
                        .show();
            }

        } else if (baseResp instanceof SendMessageToWX.Resp) {
            String toastMsg = "";
            // Success, user cancel and auth denied each get their own text; any other code falls
            // to the unknown-error text.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    toastMsg = "发送成功";
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    toastMsg = "发送取消";
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    toastMsg = "发送被拒绝";
                    break;
                default:
                    toastMsg = "未知错误";
                    break;
            }
            TimedDialog.makeText(SCRPlugin.getInstance().getContext(), toastMsg, TimedDialog.DEFAULT_DURATION)
                    .show();
        }
    }

    /**
     * Blocking network read, so call it only off the UI thread. Returns null for a null or empty
     * url, a malformed url, an IO failure or data that is not an image.
     */
    final byte[] downloadThumbnail(String icon) {
        byte[] thumbData = null;
        if (!TextUtils.isEmpty(icon)) {
            URL iconUrl;
            try {
                iconUrl = new URL(icon);
                InputStream in = iconUrl.openStream();
                Bitmap b = BitmapFactory.decodeStream(in);
                in.close();
                if (b == null) return null; // not an image: shared without a thumbnail
                // Scaled to a THUMB_SIZE square without keeping the aspect ratio; the original is
                // recycled because only the scaled copy is used after this.
                Bitmap iconBmp = Bitmap.createScaledBitmap(b, THUMB_SIZE, THUMB_SIZE, true);
                b.recycle();
                thumbData = ShareHelper.compressToJpeg(iconBmp, true);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return thumbData;
    }

    /**
     * Side length in pixels of the square thumbnail produced by downloadThumbnail.
     */
    private static final int THUMB_SIZE = 150;
}
