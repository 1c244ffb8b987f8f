/*
 * Close-button handler for the share panel; like the back button, it calls finish().
 */
package com.tencent.qqgamemi.srp.ui;

import android.view.View;

class ShareCloseClickListener implements View.OnClickListener {
    final ShareVideoDialog dialog;

    ShareCloseClickListener(ShareVideoDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.finish();
    }
}
