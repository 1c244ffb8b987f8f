/*
 * Builds the same two-button confirmation dialog from the chatplug_dialog_quit_confirm layout, but
 * here the install button passes the path from QMiApi.getGameApkPath to SysUtil.installApk before
 * dismissing. Builder.create() inflates the layout and uses init to fill in the title and button
 * texts and attach one shared click listener. It then returns the dialog typed as a system alert
 * window. Both setDescription overloads write to the content view that init finds, so they work
 * only after create().
 */
package com.tencent.qqgamemi.srp.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.qqgamemi.plugin.api.QMiApi;
import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.srp.util.SysUtil;

public class QmiSpecialDownloadDialog extends Dialog {

    private static final String TAG = QmiSpecialDownloadDialog.class.getSimpleName();

    public QmiSpecialDownloadDialog(Context context) {
        super(context);
    }

    public QmiSpecialDownloadDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private QmiSpecialDownloadDialog dialog = null;
        private Context context;
        private TextView contentTextView;

        /**
         * Shared by both buttons and told apart by view id; it depends on create() having assigned
         * dialog before any click.
         */
        private View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.AlertButtonCancelSubmit) {
                    dialog.dismiss();
                } else if (id == R.id.AlertButtonOKSubmit) {
                    // No try block surrounds this call, so if installApk throws, the dismiss on
                    // the next line does not run.
                    SysUtil.installApk(context, QMiApi.getGameApkPath());
                    dialog.dismiss();
                }
            }
        };

        public Builder(Context context) {
            this.context = context;
        }

        public QmiSpecialDownloadDialog create() {
            LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.chatplug_dialog_quit_confirm, null);
            // init runs before the dialog is constructed; the listener reads dialog only when
            // clicked, so this order is fine.
            init(layout);
            dialog = new QmiSpecialDownloadDialog(context, R.style.chatplug_Qmi_Close_Dialog);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(true);
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager mWindowManager =
                    (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            mWindowManager.getDefaultDisplay().getMetrics(dm);
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

            return dialog;
        }

        private void init(View layout) {
            contentTextView = (TextView) layout.findViewById(R.id.dialog_content);
            TextView titleView = (TextView) layout.findViewById(R.id.dialog_title);
            titleView.setText(R.string.chatplug_friendly_imply);

            TextView leftBtn = (TextView) layout.findViewById(R.id.AlertButtonCancelSubmit);
            leftBtn.setText(R.string.chatplug_skip_next);

            TextView rightBtn = (TextView) layout.findViewById(R.id.AlertButtonOKSubmit);
            rightBtn.setText(R.string.chatplug_install_immedialy);

            leftBtn.setOnClickListener(listener);
            rightBtn.setOnClickListener(listener);
            // Goes through setDescription(int), which resolves the resource to a string and passes
            // it to the String overload.
            setDescription(R.string.chatplug_friendly_imply_content);
        }

        public void setDescription(String text) {
            contentTextView.setText(text);
        }

        /**
         * Resolves the resource with context.getString first, so both overloads end in the same
         * String setter.
         */
        public void setDescription(int resId) {
            setDescription(context.getString(resId));
        }

    }
}
