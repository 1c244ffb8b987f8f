// Stand-in for the host app's platform API: the float view manager interface the host calls.
package com.tencent.qqgamemi.plugin.ui;

import android.content.Intent;

import com.tencent.qqgamemi.plugin.QmiPlugin;
import com.tencent.qqgamemi.plugin.support.v6.app.FloatPanel;
import com.tencent.qqgamemi.plugin.support.v6.app.FloatViewIntent;

public interface IFloatViewManager {
    void broughtToFront();

    void moveTaskToBack();

    void startFloatPanel(FloatPanel caller, FloatViewIntent intent);

    void startFloatPanelForResult(FloatPanel caller, FloatViewIntent intent, int requestCode);

    void startActivityForResult(FloatPanel panel, boolean temporary, Intent intent, int requestCode);

    void finishAllFloatPanels();

    int getFloatViewSize();

    void registerFloatViewLifecycleCallbacks(QmiPlugin.FloatViewLifecycleCallbacks callbacks);

    void unregisterFloatViewLifecycleCallbacks(QmiPlugin.FloatViewLifecycleCallbacks callbacks);

    void registerFloatViewTaskLifecycleCallbacks(QmiPlugin.FloatViewTaskLifecycleCallbacks callbacks);

    void unregisterFloatViewTaskLifecycleCallbacks(QmiPlugin.FloatViewTaskLifecycleCallbacks callbacks);

    void finishAllFloatViews();
}
