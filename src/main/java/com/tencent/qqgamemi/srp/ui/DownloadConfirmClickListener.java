/*
 * Handles both buttons of the download prompt. Cancel just dismisses the controller's current
 * dialog. OK opens a report URL, built from the current package name and the controller's source,
 * and then dismisses the dialog.
 */
package com.tencent.qqgamemi.srp.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.qqgamemi.plugin.api.QMiApi;
import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.srp.util.SysUtil;

class DownloadConfirmClickListener implements View.OnClickListener {
    final DownloadConfirmController controller;

    DownloadConfirmClickListener(DownloadConfirmController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.AlertButtonCancelSubmit) {
            controller.dialog.dismiss();
        } else if (id == R.id.AlertButtonOKSubmit) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);

                String reportUrl = SysUtil.buildReportUrl(QMiApi.getInstance(controller.context).getCurrentPackageName(),
                                                          controller.source);

                intent.setData(Uri.parse(reportUrl));
                // The view's context may not be an Activity, and Android requires a new task when
                // an activity is started from a non-Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                v.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This runs after the catch, so the dialog closes even when starting the activity
            // throws.
            controller.dialog.dismiss();
        }
    }
}
