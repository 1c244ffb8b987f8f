/*
 * Upload-button handler for the share panel: records QMi action 2011 with the plugin's context,
 * then calls submitShare, which either uploads or starts login.
 */
package com.tencent.qqgamemi.srp.ui;

import android.view.View;

import com.tencent.qqgamemi.report.UserAccessStatics;
import com.tencent.qqgamemi.srp.SCRPlugin;

class ShareUploadClickListener implements View.OnClickListener {
    final ShareVideoDialog dialog;

    ShareUploadClickListener(ShareVideoDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        UserAccessStatics.addQMiAction(2011, SCRPlugin.getInstance().getContext());

        dialog.submitShare();
    }
}
