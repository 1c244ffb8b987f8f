package com.tencent.qqgamemi.srp.agent;

/**
 * 对SDK录制编码转调用回调接口。
 * 
 *
 */
public interface RecordCallback {
    /**
     * 回调录制结果。
     * @param result
     */
    void onRecordResult(int result);
    
    /**
     * 回调视频文件的编码进度。
     * @param progress  进度
     */
    void onCodecProgress(float progress);
}
