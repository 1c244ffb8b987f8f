// Stand-in for the host app's platform API: the host's plug-in manager (the plug-in calls none
// of its members).
package com.tencent.component.plugin;

public class PluginManager {
}
