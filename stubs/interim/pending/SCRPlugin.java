// Interim stand-in for src/main/java/com/tencent/qqgamemi/srp/SCRPlugin.java, which stays out of
// the build until the UI it starts (SrpUIManager) is in. Only what the model, video and util code
// read from the plug-in: the instance the host created, its context and its plug-in info. Delete
// this file (and stubs/interim in pom.xml) when the real SCRPlugin enters the build.
package com.tencent.qqgamemi.srp;

import com.tencent.component.plugin.PluginInfo;
import com.tencent.qqgamemi.plugin.support.v6.app.SupportPlugin;

public class SCRPlugin extends SupportPlugin {
    private static SCRPlugin sInstance;

    public static SCRPlugin getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public PluginInfo getScrPluginInfo() {
        return myPluginInfo();
    }
}
