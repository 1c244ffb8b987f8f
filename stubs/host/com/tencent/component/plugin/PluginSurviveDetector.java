// Stand-in for the host app's platform API: asked by the host whether a plug-in may stay alive.
package com.tencent.component.plugin;

public abstract class PluginSurviveDetector {
    public abstract boolean isSurvivable();
}
