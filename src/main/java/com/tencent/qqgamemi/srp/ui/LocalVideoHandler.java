package com.tencent.qqgamemi.srp.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.srp.model.ScanResult;

import java.util.ArrayList;

class LocalVideoHandler extends Handler {
    final LocalVideoListLayout layout;

    LocalVideoHandler(LocalVideoListLayout layout, Looper looper) {
        super(looper);
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message is expected to carry a ScanResult in obj.
        ScanResult scanResult = (ScanResult) msg.obj;

        // Items are rebuilt before the scanned list is added, and the list is refreshed only after
        // both steps.
        layout.adapter.rebuildItems();
        layout.adapter.addVideos((ArrayList) scanResult.videoList);
        layout.adapter.notifyDataSetChanged();
        // The scan is over: the loading message gives way to the empty tip, which shows once the
        // list is empty (at once, or after the last video is deleted).
        layout.emptyView.setMessage(R.string.chatplug_local_video_empty_tip);
    }
}
