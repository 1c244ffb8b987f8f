/*
 * Builds the download prompt dialog and keeps the state its click listener reads: the context, the
 * last dialog created and a source tag that goes into the report URL. createDialog inflates the
 * confirm layout, binds the texts and one shared listener, and makes the window a system alert.
 * The content setters work only after createDialog, because contentView is bound there.
 */
package com.tencent.qqgamemi.srp.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.qqgamemi.plugin.srp.R;

public class DownloadConfirmController {
    Context context;

    private TextView contentView;

    /**
     * This default tag is used until setSource receives a non-empty value.
     */
    String source = "screencapshare";

    /**
     * Each createDialog call replaces this, and the listener dismisses whichever dialog is stored
     * here.
     */
    DownloadConfirmDialog dialog = null;

    public DownloadConfirmController(Context ctx) {
        context = ctx;
    }

    /**
     * Field initializers run before the constructor body, so the listener gets this before context
     * is set; its constructor only stores the reference.
     */
    private View.OnClickListener clickListener = new DownloadConfirmClickListener(this);

    /**
     * 创建升级确认提示框
     *
     * @return
     */
    public DownloadConfirmDialog createDialog() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.chatplug_dialog_quit_confirm, null);
        bindViews(rootView);

        dialog = new DownloadConfirmDialog(context, R.style.chatplug_Qmi_Close_Dialog);
        dialog.addContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                   ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(true);

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        Window wind = dialog.getWindow();
        // A system alert window can appear without an Activity token, and Android requires the
        // overlay permission for this window type.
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
        ok.setText(R.string.chatplug_download_immedialy);
        cancel.setOnClickListener(clickListener);
        ok.setOnClickListener(clickListener);

        contentView.setText(R.string.chatplug_friendly_imply_content);
    }

    public void setSource(String source) {
        // Null or empty input keeps the previous source.
        if (!TextUtils.isEmpty(source)) {
            this.source = source;
        }
    }

    public void setContentText(String txt) {
        contentView.setText(txt);
    }

    public void setContentRes(int resID) {
        contentView.setText(resID);
    }
}
