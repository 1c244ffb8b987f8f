package com.tencent.qqgamemi.srp.ui.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import android.text.TextUtils;
import com.tencent.qqgamemi.plugin.srp.R;

/**
 * Failure notice with a single OK button; an empty message leaves the layout's
 * title text as it is.
 */
public class LoadFailedDialog extends BaseQmiDialog implements View.OnClickListener {

    private DisplayMetrics metrics;

    private Button okButton;

    private TextView titleView;

    private Context context;

    private String message;

    /**
     * Private, so it runs in addition to the base class's own setup, not in its place. The context
     * field must be assigned before this runs.
     */
    private void setup(Context context) {
        setContentView(R.layout.chatplug_dialog_loading_failed);

        setTitle(this.context.getResources().getString(R.string.chatplug_groupchat_delete_quit));

        okButton = (Button) findViewById(R.id.AlertButtonOKSubmit);
        okButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.dialog_title);
        if(!TextUtils.isEmpty(message)){
            titleView.setText(message);
        }

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);

        getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);

        // Runs last, so false overrides the true set in the constructor and the keyboard stays
        // hidden.
        setSoftInputAdjust(false);
    }

    public LoadFailedDialog(Context context, String message) {
        super(context);
        setSoftInputAdjust(true);
        metrics = new DisplayMetrics();
        this.context = context;

        this.message = message;

        setup(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void onClick(View v) {
        if(v.getId() == R.id.AlertButtonOKSubmit) {
            this.dismiss();
        }
    }

}
