package com.tencent.qqgamemi.srp.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

/**
 * Usage:
 * 
 * TimedDialog.makeText( activity, "a message", R.drawable.ic_dialog_info,
 * TimedDialog.DEFAULT_DURATION ).show();
 */
public class TimedDialog extends Dialog {

    public static final int DEFAULT_DURATION = 1000;

    private static final int WHAT_DISMISS = 0;

    /**
     * Each dialog keeps its own; makeText sets it for the dialog it builds.
     */
    private int duration = DEFAULT_DURATION;

    public Handler handler = new DismissHandler(this);

    public TimedDialog(Context context, int themeId) {
        super(context, themeId);
    }

    public TimedDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        super.show();
        // Auto-dismisses after duration milliseconds, counted from show().
        handler.sendEmptyMessageDelayed(WHAT_DISMISS, duration);
    }

    private void setDuration(int duration) {
        this.duration = duration;
    }

    public static TimedDialog makeText(Context context, String message, int duration) {
        // Icon resource 0 means no icon.
        return makeText(context, message, 0, duration);
    }

    public static TimedDialog makeText(Context context, String message, int iconRes,
            int duration) {
        TimedDialog td = new TimedDialogBuilder(context).setMessage(message).setIconResource(iconRes).build();
        // Set after building, and it applies to this dialog only.
        td.setDuration(duration);
        return td;
    }

}
