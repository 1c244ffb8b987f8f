// Stand-in for the host app's platform API: the plug-in base class the host loads and drives.
package com.tencent.qqgamemi.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.tencent.component.plugin.PluginHelper;
import com.tencent.component.plugin.PluginInfo;
import com.tencent.component.plugin.PluginManager;
import com.tencent.qqgamemi.plugin.support.v6.app.FloatPanel;

/**
 * The host attaches the plug-in's context, info and helper, then calls the lifecycle methods.
 */
public class QmiPlugin {

    private Context mContext;
    private PluginInfo mPluginInfo;
    private PluginHelper mPluginHelper;
    private final PluginManager mPluginManager = new PluginManager();

    /** Called by the host before onCreate. */
    public void attach(Context context, PluginInfo pluginInfo, PluginHelper pluginHelper) {
        mContext = context;
        mPluginInfo = pluginInfo;
        mPluginHelper = pluginHelper;
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    /** The host starts the plug-in here from platform 300 on; it runs onStart(). */
    public void onStart(Intent intent) {
        onStart();
    }

    public void onStop() {
    }

    public void onEnterBackground() {
    }

    public void onBusinessLifeCycle(int stage, Object extra) {
    }

    public Context getContext() {
        return mContext;
    }

    public Resources getResources() {
        return mContext.getResources();
    }

    public PluginHelper getPluginHelper() {
        return mPluginHelper;
    }

    public PluginInfo myPluginInfo() {
        return mPluginInfo;
    }

    public PluginManager getPluginManager() {
        return mPluginManager;
    }

    public interface FloatViewLifecycleCallbacks {
        void onFLoatViewCreated(FloatPanel panel);

        void onFloatViewStarted(FloatPanel panel);

        void onFloatViewStopped(FloatPanel panel);

        void onFloatViewDestroyed(FloatPanel panel);
    }

    public interface FloatViewTaskLifecycleCallbacks {
        void onMoveTaskToBack();

        void onBroughtTaskToFront();
    }
}
