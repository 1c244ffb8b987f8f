/*
 * A floating panel for editing the live title. It opens with the previous title in the edit box,
 * and OK posts the trimmed text to the given handler. Any click it listens to closes the panel.
 */
package com.tencent.qqgamemi.srp.ui;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.qqgamemi.plugin.srp.R;

/**
 * Edits the live title. OK sends the text to the handler as LiveSettingHandler.MSG_TITLE; back
 * leaves the title as it was.
 */
public class TitleEditDialog extends SRPFloatPanel implements View.OnClickListener {

    private final Handler handler;
    /**
     * The title put into the edit box when the views are built.
     */
    private final String lastTitle;
    private EditText titleEdit;

    public TitleEditDialog(Context context, Handler handler, String lastTitle) {
        super(context);
        this.handler = handler;
        this.lastTitle = lastTitle;
    }

    public void showPanel() {
        show();
    }

    @Override
    protected void initViews() {
        findViewById(R.id.title_left_btn).setOnClickListener(this);
        // The right title button is hidden, so only the left title button and OK react to clicks.
        findViewById(R.id.title_right_btn).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.chatplug_setting_live_title);
        titleEdit = (EditText) findViewById(R.id.edit_live_title);
        titleEdit.setText(lastTitle);
        findViewById(R.id.btn_title_ok).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_title_edit;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_title_ok) {
            // The text is trimmed before sending, so a title of only spaces arrives as an empty
            // string.
            handler.obtainMessage(LiveSettingHandler.MSG_TITLE, titleEdit.getText().toString().trim()).sendToTarget();
        }
        // finish runs for both buttons; after the left button no message is sent, so the title
        // stays as it was.
        finish();
    }
}
