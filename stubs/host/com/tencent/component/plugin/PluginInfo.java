// Stand-in for the host app's platform API: what the host knows of an installed plug-in.
package com.tencent.component.plugin;

public class PluginInfo {
    public String pluginId;
    public int version;
    public String versionName;
    public String nativeLibraryDir;
}
