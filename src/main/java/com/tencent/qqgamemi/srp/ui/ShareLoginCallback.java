/*
 * Login callback from the share panel: on success it runs the same upload, close and cloud-tab
 * steps as a logged-in submit; close and cancel do nothing.
 */
package com.tencent.qqgamemi.srp.ui;

import com.tencent.qqgamemi.login.LoginCallBack;

class ShareLoginCallback implements LoginCallBack {
    final ShareVideoDialog dialog;

    ShareLoginCallback(ShareVideoDialog dialog){
        this.dialog = dialog;
    }

    public void onLoginSuccess() {
        dialog.uploadVideo();
        dialog.finish();
        dialog.showCloudTab();
    }

    public void onLoginClose() {
    }

    public void onLoginCancel() {
    }
}
