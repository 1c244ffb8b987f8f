/*
 * Background job that builds a WeChat video message and sends it through its owner's API.
 * WeChatShare.shareVideo queues it on a non-UI thread because downloadThumbnail blocks on the
 * network. When the download yields null, the message is sent without a thumbnail.
 */
package com.tencent.qqgamemi.srp.wxshare;

import com.tencent.component.utils.log.LogUtil;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXVideoObject;

class VideoShareTask implements Runnable {
    final WeChatShare owner;
    final String videoUrl;
    final String title;
    final String description;
    final String thumbUrl;
    final int scene;

    VideoShareTask(WeChatShare owner, String url, String title, String description, String thumbUrl, int scene) {
        this.owner = owner;
        this.videoUrl = url;
        this.title = title;
        this.description = description;
        this.thumbUrl = thumbUrl;
        this.scene = scene;
    }

    @Override
    public void run() {

        WXVideoObject videoObject = new WXVideoObject();
        videoObject.videoUrl = videoUrl;
        WXMediaMessage msg = new WXMediaMessage(videoObject);
        msg.title = title;
        msg.description = description;
        msg.thumbData = owner.downloadThumbnail(thumbUrl);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // This is a fixed transaction string with no timestamp, so every video request carries the
        // same id, unlike the webpage and text paths, which use buildTransactionId.
        req.transaction = "msdkwebpage";
        req.message = msg;
        req.scene = scene;
        // The sendReq result is dropped here; shareVideo has already returned true to its caller.
        owner.api.sendReq(req);
        LogUtil.d("shareDebug", String.format("target(url,title," +
                "message,imgUrl)to(%s,%s,%s,%s)", scene, videoUrl,
                title, msg, thumbUrl));
    }
}
