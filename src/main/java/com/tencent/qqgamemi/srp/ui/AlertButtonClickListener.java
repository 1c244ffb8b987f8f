/*
 * Click handler for the install-confirm alert's two buttons, holding the controller that owns the
 * dialog and context. Cancel only dismisses; OK installs the game APK at QMiApi.getGameApkPath()
 * and then dismisses.
 */
package com.tencent.qqgamemi.srp.ui;

import android.view.View;

import com.tencent.qqgamemi.plugin.api.QMiApi;
import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.srp.util.SysUtil;

class AlertButtonClickListener implements View.OnClickListener {

    final InstallConfirmController controller;

    AlertButtonClickListener(InstallConfirmController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        // Any other view id leaves the dialog open.
        int id = view.getId();
        if (id == R.id.AlertButtonCancelSubmit) {
            controller.dialog.dismiss();

        } else if (id == R.id.AlertButtonOKSubmit) {
            SysUtil.installApk(controller.context, QMiApi.getGameApkPath());

            controller.dialog.dismiss();
        }
    }
}
