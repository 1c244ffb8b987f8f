/*
 * Dialog built on a FloatPanel's context that is dismissed by a touch outside it. It uses the
 * system alert window type, so it can appear over other apps.
 */
package com.tencent.qqgamemi.plugin.support.v6.app.dialog;

import android.app.Dialog;
import android.view.WindowManager;

import com.tencent.qqgamemi.plugin.support.v6.app.FloatPanel;

public class SupportDialog extends Dialog {

    public SupportDialog(FloatPanel parent) {
        super(parent.getContext());
        this.setCanceledOnTouchOutside(true);
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    }

}
