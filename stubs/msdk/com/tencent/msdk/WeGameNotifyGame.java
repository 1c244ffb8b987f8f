/* Stand-in for MSDK (com.tencent.msdk, the game's Tencent SDK that shares to QQ and WeChat): see WGPlatform. */
package com.tencent.msdk;

import com.tencent.msdk.api.WGPlatformObserver;

/** Holds the observer that MSDK's answers go to (the game sets it; the plug-in may wrap it). */
public class WeGameNotifyGame {
    private static final WeGameNotifyGame INSTANCE = new WeGameNotifyGame();
    public WGPlatformObserver mObserver;

    public static WeGameNotifyGame getInstance() {
        return INSTANCE;
    }

    public void setObserver(WGPlatformObserver observer) {
        mObserver = observer;
    }
}
