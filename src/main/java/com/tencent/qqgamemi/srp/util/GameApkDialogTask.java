/*
 * Shows the install confirmation dialog from InstallConfirmController, run as a task, but only
 * when SysUtil reports GameJoy as not installed and the APK file at QMiApi.getGameApkPath() exists
 * on disk.
 */
package com.tencent.qqgamemi.srp.util;

import android.content.Context;

import com.tencent.qqgamemi.plugin.api.QMiApi;
import com.tencent.qqgamemi.srp.ui.InstallConfirmController;

import java.io.File;

final class GameApkDialogTask implements Runnable {
    final Context context;

    GameApkDialogTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Checks run in order: an installed app or a missing APK file ends the task without
        // showing anything.
        if (SysUtil.isGameJoyInstalled(context)) {
            return;
        }
        
        File apkFile = new File(QMiApi.getGameApkPath());
        if (!apkFile.exists()) {
            return;
        }
        
        new InstallConfirmController(context).createDialog().show();
    }
}
