/*
 * Runnable that shows the given text in the ActionSheetDialog's title view. It hides the view when
 * the text is null or empty and shows it otherwise. Since it touches views, it has to run on the
 * UI thread.
 */
package com.tencent.qqgamemi.srp.ui.component;

import android.text.TextUtils;
import android.view.View;

class TextUpdateTask implements Runnable {

    @Override
    public void run() {
        if (TextUtils.isEmpty(text)) {
            // The old text is cleared as well as the view hidden, so a stale title is not kept.
            dialog.titleView.setText("");
            dialog.titleView.setVisibility(View.GONE);
        } else {
            dialog.titleView.setText(text);
            dialog.titleView.setVisibility(View.VISIBLE);
        }
    }

    final ActionSheetDialog dialog;

    final String text;

    TextUpdateTask(final ActionSheetDialog dialog, final String text) {
        this.dialog = dialog;
        this.text = text;
    }

}
