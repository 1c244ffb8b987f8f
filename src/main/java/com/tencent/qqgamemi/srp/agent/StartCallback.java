package com.tencent.qqgamemi.srp.agent;

/**
 * 录制启动回调。
 *
 */
public interface StartCallback {
    /**
     * 录制开始回调。
     */
    void onStartResult(boolean success);
}
