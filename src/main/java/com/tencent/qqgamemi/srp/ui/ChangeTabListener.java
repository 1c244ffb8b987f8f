package com.tencent.qqgamemi.srp.ui;

/**
 * Called through AdapterListenerBridge whenever the video adapter reports changed data.
 */
public interface ChangeTabListener {
    /**
     * 当列表释放有 tab 页切换时，通知外界
     */
    public abstract void onTabChange();
}
