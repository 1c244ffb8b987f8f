// Stand-in for the host app's platform API: platform version and activity starts for a plug-in.
package com.tencent.component.plugin;

import android.content.Context;
import android.content.Intent;

import com.tencent.qqgamemi.plugin.QmiPlugin;

public class PluginHelper {

    /** The host platform's version: system property qmi.platformVersion, default 300. */
    public int currentVersion() {
        return Integer.getInteger("qmi.platformVersion", 300);
    }

    /** Starts, from the host's context, its activity that holds the plug-in fragment the intent's component names. */
    public void startActivity(Context context, QmiPlugin plugin, Intent intent) {
        Intent host = new Intent(intent).setClass(plugin.getContext(), PluginFragmentActivity.class)
                .putExtra(PluginFragmentActivity.FRAGMENT_CLASS, intent.getComponent().getClassName());
        plugin.getContext().startActivity(host.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void startActivity(Context context, String pluginId, String className, Intent intent) {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
