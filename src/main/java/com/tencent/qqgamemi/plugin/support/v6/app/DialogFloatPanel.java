/*
 * A FloatPanel preset as a dialog: after the base setup it dims the screen behind to 0.6, centres
 * the window and sizes it to wrap its content.
 */
package com.tencent.qqgamemi.plugin.support.v6.app;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

public class DialogFloatPanel extends FloatPanel
{
    public DialogFloatPanel(Context context)
    {
        super(context);
        WindowManager.LayoutParams attr = getAttributes();
        attr.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        attr.dimAmount = 0.6f;
        attr.gravity = Gravity.CENTER;
        attr.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }
}
