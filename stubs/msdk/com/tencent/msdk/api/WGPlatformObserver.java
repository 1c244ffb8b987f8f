/* Stand-in for MSDK (com.tencent.msdk, the game's Tencent SDK that shares to QQ and WeChat): see WGPlatform. */
package com.tencent.msdk.api;

import com.tencent.msdk.remote.api.RelationRet;

public interface WGPlatformObserver {
    String OnCrashExtMessageNotify();

    void OnFeedbackNotify(int code, String message);

    void OnLocationNotify(RelationRet ret);

    void OnRelationNotify(RelationRet ret);

    void OnShareNotify(ShareRet ret);

    void OnWakeupNotify(WakeupRet ret);

    void OnLoginNotify(LoginRet ret);
}
