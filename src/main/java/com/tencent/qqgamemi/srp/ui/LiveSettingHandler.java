package com.tencent.qqgamemi.srp.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.srp.LiveConfig;
import com.tencent.qqgamemi.srp.model.LiveInfoUploader;

/**
 * Takes the title TitleEditDialog sends (MSG_TITLE, the title as obj) and the live service's answer.
 */
class LiveSettingHandler extends Handler {
    static final int MSG_TITLE = 1;

    final LiveSettingDialog dialog;

    LiveSettingHandler(LiveSettingDialog dialog, Looper looper) {
        super(looper);
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_TITLE:
                LiveConfig.getInstance().setLiveTitle((String) msg.obj);
                // An empty title shows as not set.
                dialog.titleText.setText(LiveConfig.getInstance().getLiveTitle());
                dialog.titleChanged = true;
                break;
            case LiveInfoUploader.MSG_UPLOAD_RESULT:
                LogUtil.i("LiveSettingDialog", "live info upload result " + msg.arg1);
                break;
        }
    }
}
