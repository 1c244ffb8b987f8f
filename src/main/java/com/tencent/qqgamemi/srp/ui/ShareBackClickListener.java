/*
 * Back-button handler for the share panel that closes it through finish().
 */
package com.tencent.qqgamemi.srp.ui;

import android.view.View;

class ShareBackClickListener implements View.OnClickListener {
    final ShareVideoDialog dialog;

    ShareBackClickListener(ShareVideoDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.finish();
    }
}
