/*
 * Builds a two-button confirmation dialog from the chatplug_dialog_quit_confirm layout. The skip
 * button only dismisses the dialog. The install button opens a URL that SysUtil.buildReportUrl
 * builds from the current package name and a module string, then dismisses. The Builder keeps the
 * context, the dialog it created and the content text view. create() inflates the layout, wires
 * both buttons to one shared listener and returns the dialog as a system-alert window. setModule
 * can be called at any time before the install click, but setDescription needs create() to have
 * run first.
 */
package com.tencent.qqgamemi.srp.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.qqgamemi.plugin.api.QMiApi;
import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.srp.util.SysUtil;

public class QmiDownloadDialog extends Dialog {

    private static final String TAG = QmiDownloadDialog.class.getSimpleName();

    public QmiDownloadDialog(Context context) {
        super(context);
    }

    public QmiDownloadDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private QmiDownloadDialog dialog = null;
        private Context context;
        private TextView contentTextView;

        /**
         * Module string passed into the built URL; it keeps this default unless setModule receives
         * a non-empty value.
         */
        private String module = "screencapshare";

        /**
         * One listener serves both buttons and tells them apart by view id; it reads the dialog
         * field, which create() assigns before any button can be shown.
         */
        private View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.AlertButtonCancelSubmit) {
                    dialog.dismiss();
                } else if (id == R.id.AlertButtonOKSubmit) {
                    // Any failure while building the URL or starting the activity is only printed,
                    // so the dismiss below still runs.
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(SysUtil.buildReportUrl(QMiApi.getInstance(context)
                                .getCurrentPackageName(), module));
                        intent.setData(content_url);
                        // NEW_TASK is needed for startActivity to work when the view's context is
                        // not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        v.getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                }
            }
        };

        public Builder(Context context) {
            this.context = context;
        }

        public QmiDownloadDialog create() {
            LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.chatplug_dialog_quit_confirm, null);
            // Titles, button texts and listeners are set before the dialog object exists; this
            // works because the listener reads dialog only when a click happens.
            init(layout);
            dialog = new QmiDownloadDialog(context, R.style.chatplug_Qmi_Close_Dialog);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(true);
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager mWindowManager =
                    (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            mWindowManager.getDefaultDisplay().getMetrics(dm);
            // The window type is set so the dialog is shown as a system alert window rather than
            // inside an activity.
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
            contentTextView.setText(R.string.chatplug_friendly_imply_content);
        }

        /**
         * Null or empty input is ignored, so the previous module value stays in use.
         */
        public void setModule(String module) {
            if (!TextUtils.isEmpty(module)) {
                this.module = module;
            }
        }

        /**
         * Call only after create(), because contentTextView stays null until init looks it up.
         */
        public void setDescription(String text) {
            contentTextView.setText(text);
        }

        public void setDescription(int resId) {
            contentTextView.setText(resId);
        }

    }
}
