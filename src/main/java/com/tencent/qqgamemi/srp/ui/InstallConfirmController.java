/*
 * Builds the install prompt dialog in the same way as the download controller, but with install
 * button text and no source tag. createDialog inflates the shared confirm layout and binds the
 * title, the button texts and one click listener for both buttons. It then turns the window into a
 * system alert. The content setters need contentView, which only bindViews assigns.
 */
package com.tencent.qqgamemi.srp.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.qqgamemi.plugin.srp.R;

public class InstallConfirmController {
    Context context;

    private TextView contentView;

    /**
     * Holds the latest dialog from createDialog; earlier ones are no longer referenced here.
     */
    InstallConfirmDialog dialog = null;

    public InstallConfirmController(Context ctx) {
        context = ctx;
    }

    /**
     * This is built during field initialization, before the constructor body runs, with this as
     * its argument.
     */
    private View.OnClickListener clickListener = new AlertButtonClickListener(this);

    /**
     *
     * 创建升级确认提示框
     *
     * @return
     */
    public InstallConfirmDialog createDialog() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.chatplug_dialog_quit_confirm, null);
        bindViews(rootView);

        dialog = new InstallConfirmDialog(context, R.style.chatplug_Qmi_Close_Dialog);
        dialog.addContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                   ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(true);

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        Window wind = dialog.getWindow();
        // Lets the dialog show without an Activity window; on Android this window type needs the
        // overlay permission.
        wind.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

        return dialog;
    }

    private void bindViews(View view) {
        contentView = (TextView) view.findViewById(R.id.dialog_content);

        final TextView title = (TextView) view.findViewById(R.id.dialog_title);
        title.setText(R.string.chatplug_friendly_imply);

        final TextView cancel = (TextView) view.findViewById(R.id.AlertButtonCancelSubmit);
        cancel.setText(R.string.chatplug_skip_next);
        final TextView ok = (TextView) view.findViewById(R.id.AlertButtonOKSubmit);
        ok.setText(R.string.chatplug_install_immedialy);
        cancel.setOnClickListener(clickListener);
        ok.setOnClickListener(clickListener);

        // This works only because contentView was assigned at the top of this method.
        setContentRes(R.string.chatplug_friendly_imply_content);
    }

    public void setContentText(String txt) {
        contentView.setText(txt);
    }

    public void setContentRes(int resID) {
        // The id is resolved to text first, so both setters end in setContentText.
        setContentText(context.getString(resID));
    }
}
