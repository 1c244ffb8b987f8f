/*
 * Background job queued by WeChatShare.sendWebPageAsync that downloads the thumbnail and then
 * sends a web page message to the chosen scene. It runs off the UI thread because the download
 * blocks. When the thumbnail is null, the page is still shared without one.
 */
package com.tencent.qqgamemi.srp.wxshare;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

class WebpageShareTask implements Runnable {
    final WeChatShare owner;
    final String url;
    final String title;
    final String description;
    final String thumbUrl;
    final int scene;

    WebpageShareTask(WeChatShare owner, String url, String title, String description, String thumbUrl, int scene) {
        this.owner = owner;
        this.url = url;
        this.title = title;
        this.description = description;
        this.thumbUrl = thumbUrl;
        this.scene = scene;
    }

    @Override
    public void run() {

        WXWebpageObject webPageObject = new WXWebpageObject();
        webPageObject.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webPageObject);
        msg.title = title;
        msg.description = description;
        msg.thumbData = owner.downloadThumbnail(thumbUrl);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Gets a fresh timestamped id on each run, so repeated shares of one page carry distinct
        // transactions.
        req.transaction = owner.buildTransactionId("webpage");
        req.message = msg;
        req.scene = scene;
        // The result is dropped; sendWebPageAsync has already reported true.
        owner.api.sendReq(req);
    }
}
