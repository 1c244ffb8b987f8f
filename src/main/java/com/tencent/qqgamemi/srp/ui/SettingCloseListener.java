/*
 * Click handler that closes the settings dialog by calling its finish().
 */
package com.tencent.qqgamemi.srp.ui;

import android.view.View;

class SettingCloseListener implements View.OnClickListener {
    final SettingDialog dialog;

    SettingCloseListener(SettingDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.finish();
    }
}
