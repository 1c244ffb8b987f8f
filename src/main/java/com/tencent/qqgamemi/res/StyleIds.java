/*
 * Gives each style name a fixed, compile-time inlined int id. The fourteen values are distinct and
 * fill 2131361792 to 2131361805 without a gap, from AppBaseTheme lowest to
 * VideoProgressBarStyleLarge highest, in a different order from the declarations.
 */
package com.tencent.qqgamemi.res;

public final class StyleIds {
    public static final int AlertDialog = 2131361797;

    public static final int AppBaseTheme = 2131361792;

    public static final int AppTheme = 2131361793;

    public static final int chatplug_QmiDialog = 2131361800;

    public static final int chatplug_Qmi_Close_Dialog = 2131361796;

    public static final int CustomDialog = 2131361802;

    public static final int CustomProgressDialog = 2131361803;

    public static final int QmiDialog = 2131361794;

    public static final int QmiFullScreenDialog = 2131361795;

    public static final int Qmi_Toast = 2131361799;

    public static final int RecordingDialog = 2131361798;

    public static final int TransparentNoTitle = 2131361804;

    public static final int TransparentWithTitle = 2131361801;

    public static final int VideoProgressBarStyleLarge = 2131361805;
}
