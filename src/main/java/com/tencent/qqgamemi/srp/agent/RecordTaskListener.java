package com.tencent.qqgamemi.srp.agent;

/**
 * 录制任务监听器。
 * 
 *
 */
public interface RecordTaskListener extends RecordStateListener {
    /**
     * 视频录制完成。
     * @param recordPath 录制视频文件地址。
     */
    public void onRecordSaved(String recordPath);
    
    /**
     * 显示当前转换进度状态。
     * @param progress
     */
    public void onEncodeProgress(float progress);
    
    /** 录制失败回调 */
    public void onRecordFailed(int resultCode);

    /**
     * 存储空间不足100MB时回调，提示空间不足
     */
    public void onSpaceWarning();
    
    /**
     * 存储空间不足50MB时回调
     */
    public void onSpaceCritical();
    
    /** 录制已停止回调 */
    public void onRecordStopped();
}
