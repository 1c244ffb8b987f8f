/*
 * Base plugin that owns a FloatViewManager for its floating panels. onCreate fills SupportUtil's
 * static fields and creates the default manager, and the other methods forward to that manager.
 * Entering the background moves its task back, stopping finishes every panel, and callback
 * registration passes straight through. Start and business lifecycle calls are routed by the
 * plugin helper's current version.
 */
package com.tencent.qqgamemi.plugin.support.v6.app;

import android.content.Intent;

import com.tencent.qqgamemi.plugin.QmiPlugin;
import com.tencent.qqgamemi.plugin.api.QMiApi;
import com.tencent.qqgamemi.plugin.support.v6.utils.SupportUtil;
import com.tencent.qqgamemi.plugin.ui.IFloatViewManager;

public class SupportPlugin extends QmiPlugin {

    private FloatViewManager mFloatViewManager;

    @Override
    public void onCreate() {
        super.onCreate();

        SupportUtil.init(this, this.myPluginInfo());
        // The default manager must be initialised before getDefaultViewManager is read. Every
        // later method assumes mFloatViewManager is non-null, so none of them may run before
        // onCreate.
        FloatViewManager.initDefaultPluginViewManager(getContext(), this.myPluginInfo().pluginId, getPluginHelper());

        mFloatViewManager = FloatViewManager.getDefaultViewManager();
    }

    @Override
    public void onStart() {
        // platform versions below 300 start through onStart(Intent)
        if (getPluginHelper().currentVersion() < 300) {
            onStart(null);
        } else {
            super.onStart();
        }
    }

    @Override
    public void onStart(Intent intent) {
        // Below 300 this does nothing, so a start routed here from onStart() never reaches the
        // base class. At 300 or above it forwards.
        if (getPluginHelper().currentVersion() >= 300) {
            super.onStart(intent);
        }
    }

    @Override
    public void onEnterBackground() {
        super.onEnterBackground();

        mFloatViewManager.moveTaskToBack();
    }

    @Override
    public void onStop() {
        super.onStop();

        mFloatViewManager.finishAllFloatPanels();
    }

    @Override
    public void onBusinessLifeCycle(int stage, Object extra) {
        // With an embedded SDK at version 100 or lower, only stage 1 is handled: it becomes
        // onGameResume, with extra cast to the package name. Other stages are dropped and never
        // reach the base class.
        if (QMiApi.getInstance(getContext()).isEmbedSDK() && getPluginHelper().currentVersion() <= 100) {
            switch (stage) {
                case 1: // game resumed
                    onGameResume((String) extra);
                    break;
            }
        } else {
            super.onBusinessLifeCycle(stage, extra);
        }
    }

    protected void onGameResume(String packageName) {
        mFloatViewManager.broughtToFront();
    }


    /**
     * @return 插件的主View管理器（每个插件可独立拥有一个）
     */
    public FloatViewManager getFloatViewManager() {
        return mFloatViewManager;
    }

    /**
     * 注册FloatPanel的生命周期
     *
     * @param callbacks
     */
    public void registerFloatViewLifecycleCallbacks(FloatViewLifecycleCallbacks callbacks) {
        mFloatViewManager.registerFloatViewLifecycleCallbacks(callbacks);
    }

    /**
     * 取消FloatPanel的生命周期
     *
     * @param callbacks
     */
    public void unregisterFloatViewLifecycleCallbacks(FloatViewLifecycleCallbacks callbacks) {
        mFloatViewManager.unregisterFloatViewLifecycleCallbacks(callbacks);
    }

    /**
     * 注册FloatPanelTask生命周期
     *
     * @param callbacks
     */
    public void registerFloatViewTaskLifecycleCallbacks(FloatViewTaskLifecycleCallbacks callbacks) {
        mFloatViewManager.registerFloatViewTaskLifecycleCallbacks(callbacks);
    }

    /**
     * 取消FloatPanelTask生命周期
     *
     * @param callbacks
     */
    public void unregisterFloatViewTaskLifecycleCallbacks(FloatViewTaskLifecycleCallbacks callbacks) {
        mFloatViewManager.unregisterFloatViewTaskLifecycleCallbacks(callbacks);
    }

    /**
     * Returns the same object as getFloatViewManager, typed as the platform interface.
     */
    public IFloatViewManager getPluginFloatViewManager() {
        return mFloatViewManager;
    }
}
