/*
 * Offers a debug panel that shows the fields of a recording-config request and lets them be edited
 * and sent. When the panel is created, the request object is filled from plugin, package and build
 * state and copied into the edit boxes. Send parses those boxes and hands the values to a
 * SendConfigTask on a non-UI pool thread, together with a handler bound to the main looper. Parse
 * errors and replies end up in one CustomAlertDialog slot, which is cleared when the panel is
 * closed or destroyed.
 */
package com.tencent.qqgamemi.srp.ui;

import RalvoMex.TBodyGetGameJoyRecordingConfReq;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.tencent.component.utils.thread.ThreadPool;
import com.tencent.qqgamemi.plugin.api.QMiApi;
import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.task.SendConfigTask;
import com.tencent.qqgamemi.srp.ui.component.AlertDialogBuilder;
import com.tencent.qqgamemi.srp.ui.component.CustomAlertDialog;
import com.tencent.qqgamemi.srp.util.ScreenUtil;

public class ConfigDebugDialog extends SRPFloatPanel implements View.OnClickListener {

    static final String TAG = ConfigDebugDialog.class.getSimpleName();
    Context context;

    /**
     * This is the snapshot that showConfig displays; nothing but fillConfigFromPlugin writes to
     * it.
     */
    private TBodyGetGameJoyRecordingConfReq recordingConfReq = new TBodyGetGameJoyRecordingConfReq();
    /**
     * Bound to the main looper, so messages it receives are handled on the UI thread even though
     * the task runs on a pool thread.
     */
    private Handler handler = new ConfigDebugHandler(this, Looper.getMainLooper());

    private ImageView titleRightButton;

    private EditText editVersion;
    private EditText editEnc;
    private EditText editGamePkgName;
    private EditText editGameVersion;
    private EditText editPluginId;
    private EditText editSrpVersion;
    private EditText editDisplay;

    private CustomAlertDialog alertDialog;

    public ConfigDebugDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate() {
        // Every view lookup must finish before refreshViews, because showConfig writes straight
        // into the edit boxes.
        super.onCreate();

        findViewById(R.id.title_left_btn).setOnClickListener(this);

        titleRightButton = (ImageView) findViewById(R.id.title_right_btn);
        titleRightButton.setImageResource(R.drawable.chatplug_lib_default_ptr);
        titleRightButton.setOnClickListener(this);

        editVersion = (EditText) findViewById(R.id.edit_debug_version);
        editEnc = (EditText) findViewById(R.id.edit_debug_enc);
        editGamePkgName = (EditText) findViewById(R.id.edit_debug_gamePkgName);
        editGameVersion = (EditText) findViewById(R.id.edit_debug_gameVersion);
        editPluginId = (EditText) findViewById(R.id.edit_debug_pluginId);
        editSrpVersion = (EditText) findViewById(R.id.edit_debug_srpVersion);
        editDisplay = (EditText) findViewById(R.id.edit_debug_display);

        Button button = (Button) findViewById(R.id.btn_send);
        button.setOnClickListener(this);

        refreshViews();
    }

    private void postDebugMessage(Object... params) {
        // The parsed values travel as an Object varargs array, with the primitives autoboxed, in
        // the order the send button builds them. The handler and 0 go along with them so that the
        // result can be posted back.
        ThreadPool.runOnNonUIThread(new SendConfigTask(handler, 0, params));
    }

    private void refreshViews() {
        fillConfigFromPlugin();
        showConfig();
    }

    private void showConfig() {

        // Numbers are shown through String.valueOf, so the send path can parse them back with the
        // matching valueOf calls.
        editVersion.setText(String.valueOf(recordingConfReq.version));
        editEnc.setText(String.valueOf(recordingConfReq.enc));
        editGamePkgName.setText(recordingConfReq.gamePkgName);
        editGameVersion.setText(String.valueOf(recordingConfReq.gameVersion));
        editPluginId.setText(String.valueOf(recordingConfReq.pluginId));
        editSrpVersion.setText(String.valueOf(recordingConfReq.srpVersion));
        editDisplay.setText(recordingConfReq.display);
    }

    /**
     * Runs only from onCreate, so recordingConfReq keeps the values captured when the panel was
     * built.
     */
    private void fillConfigFromPlugin() {
        recordingConfReq.version = SCRPlugin.getInstance().getScrPluginInfo().version;
        recordingConfReq.enc = ScreenUtil.getEnc();
        recordingConfReq.gamePkgName = QMiApi.getInstance(context).getCurrentPackageName();
        recordingConfReq.gameVersion = ScreenUtil.getAppVersionCode(context, recordingConfReq.gamePkgName);
        recordingConfReq.pluginId = 9506698241L;
        recordingConfReq.srpVersion = SCRPlugin.getInstance().getPluginHelper().currentVersion();
        recordingConfReq.display = Build.DISPLAY;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_debug_setting;
    }

    @Override
    protected void onDestroy() {
        dismissConfirmDialog();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                // Every numeric field is parsed here. Empty or non-numeric text is refused with a
                // notice, and nothing is sent.
                try {
                    int version = Integer.valueOf(editVersion.getText().toString());
                    String enc = editEnc.getText().toString();
                    String gamePkgName = editGamePkgName.getText().toString();
                    int gameVersion = Integer.valueOf(editGameVersion.getText().toString());
                    long pluginId = Long.valueOf(editPluginId.getText().toString());
                    int srpVersion = Integer.valueOf(editSrpVersion.getText().toString());
                    String display = editDisplay.getText().toString();
                    // This order (version, enc, package, game version, plugin id, SRP version,
                    // display) is the order the task receives its params in.
                    postDebugMessage(version, enc, gamePkgName, gameVersion, pluginId, srpVersion, display);
                } catch (NumberFormatException e) {
                    // The exception message, such as For input string: "abc", becomes the dialog
                    // body, with only a cancel button.
                    showConfirmDialog("发送失败", e.getMessage(), null);
                }
                break;
            case R.id.title_left_btn:
                // The alert is dismissed before finish so that it does not outlive the panel.
                dismissConfirmDialog();
                finish();
                break;
            // Edits are never written back to recordingConfReq, so this resets the fields to the
            // values captured at onCreate.
            case R.id.title_right_btn:
                showConfig();
                break;
        }
    }

    void showConfirmDialog(String title, String message, DialogInterface.OnClickListener listener) {
        // The cancel string is used as the positive button; -1 suppresses the negative one.
        alertDialog = buildDialog(title, message, R.string.cancel, listener, -1, null);
        alertDialog.show();
    }

    private void dismissConfirmDialog() {
        // The null check makes repeated calls harmless, since both onDestroy and the close button
        // reach this method.
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    /**
     * A button text of -1 means the button is not added, so callers can ask for a dialog with one
     * button or none.
     */
    private CustomAlertDialog buildDialog(String title, String message, int positiveText,
            DialogInterface.OnClickListener positiveListener, int negativeText, DialogInterface.OnClickListener negativeListener) {
        AlertDialogBuilder builder = new AlertDialogBuilder(context);

        builder.setTitle(title);
        builder.setMessage(message);

        if (positiveText != -1) {
            builder.setPositiveButton(positiveText, positiveListener);
        }

        if (negativeText != -1) {
            builder.setNegativeButton(negativeText, negativeListener);
        }

        return builder.create();
    }
}
