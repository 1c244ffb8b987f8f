/*
 * Wraps the caller's RecordCallback so that a final record result clears agent.recordConfig before
 * it is forwarded. Progress passes straight through, and a null inner callback is allowed.
 */
package com.tencent.qqgamemi.srp.agent.sdk;

import com.tencent.qqgamemi.srp.agent.RecordCallback;

/**
 * RecordCallback wrapper.
 *
 *
 */

class RecordCallbackWrapper implements RecordCallback {
    final SdkRecordAgent agent;

    private RecordCallback callback;

    /**
     * 构造函数
     *
     * @param agent
     * @param callback
     */
    public RecordCallbackWrapper(SdkRecordAgent agent, RecordCallback callback) {
        super();
        this.agent = agent;
        this.callback = callback;
    }

    @Override
    public void onRecordResult(int result) {
        // Cleared first so that a later engine start event finds no config and does not start
        // recording again.
        agent.recordConfig = null;
        if (callback != null) {
            callback.onRecordResult(result);
        }

    }

    @Override
    public void onCodecProgress(float progress) {
        if (callback != null) {
            callback.onCodecProgress(progress);
        }
    }

}
