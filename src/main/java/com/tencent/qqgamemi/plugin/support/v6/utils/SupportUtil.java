/*
 * Static holder for plugin-wide objects, filled by init from SupportPlugin.onCreate. Until init
 * runs, every field is null or zero. The plugin info is held only weakly, so getPluginInfo returns
 * null before init or once that object has been collected. The other fields keep strong references
 * until the next init replaces them.
 */
package com.tencent.qqgamemi.plugin.support.v6.utils;

import android.content.Context;

import com.tencent.component.plugin.PluginHelper;
import com.tencent.component.plugin.PluginInfo;
import com.tencent.component.plugin.PluginManager;
import com.tencent.qqgamemi.plugin.support.v6.app.SupportPlugin;

import java.lang.ref.WeakReference;

public class SupportUtil {
    public static Context pluginContext;

    public static int currentVersion;

    public static PluginInfo getPluginInfo() {
        return pluginInfoWeakReference != null ? pluginInfoWeakReference.get() : null;
    }

    private static WeakReference<PluginInfo> pluginInfoWeakReference;

    public static void init(SupportPlugin supportPlugin, PluginInfo pluginInfo) {
        currentVersion = supportPlugin.getPluginHelper().currentVersion();
        pluginContext = supportPlugin.getContext();
        pluginManager = supportPlugin.getPluginManager();
        pluginHelper = supportPlugin.getPluginHelper();
        pluginInfoWeakReference = new WeakReference<PluginInfo>(pluginInfo);
    }

    public static PluginManager pluginManager;

    public static PluginHelper pluginHelper;

}
