/*
 * Survive detector whose isSurvivable returns true on every call.
 */
package com.tencent.qqgamemi.srp;

import com.tencent.component.plugin.PluginSurviveDetector;

public class SrpSurviveDetector extends PluginSurviveDetector {
    public boolean isSurvivable() {
        return true;
    }
}
