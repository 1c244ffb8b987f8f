/*
 * Click listener that dismisses the ActionSheetDialog it was built with, whichever view is
 * clicked.
 */
package com.tencent.qqgamemi.srp.ui.component;

import android.view.View;

class DismissClickListener implements View.OnClickListener {


    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

    final ActionSheetDialog dialog;

    DismissClickListener(final ActionSheetDialog dialog) {
        this.dialog = dialog;
    }

}
