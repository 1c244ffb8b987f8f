/*
 * Single instance that runs the recording plugin's floating UI: the toolbar, the record status
 * panel, alert dialogs, the video list, settings and previews. Plugin lifecycle and call-state
 * changes enter through the public methods, while helper listeners built with this instance call
 * back into its package-private methods. A recording starts in startRecording, which stores a new
 * RecordTask; stopping goes through requestStopRecord so that stopRecord and the status panel
 * update run on the main looper. One alert dialog is tracked in alertDialog; each show reassigns
 * it, and dismissDialog closes and clears it.
 */
package com.tencent.qqgamemi.srp.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.component.event.EventCenter;
import com.tencent.component.event.Observer;
import com.tencent.component.plugin.PluginHelper;
import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.plugin.api.QMiApi;
import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.srp.EventConst;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.agent.RecordStatistics;
import com.tencent.qqgamemi.srp.agent.RecordTask;
import com.tencent.qqgamemi.srp.ui.component.AlertDialogBuilder;
import com.tencent.qqgamemi.srp.ui.component.CustomAlertDialog;
import com.tencent.qqgamemi.srp.ui.preview.PreviewDialog;
import com.tencent.qqgamemi.srp.ui.preview.PreviewFragment;
import com.tencent.qqgamemi.srp.ui.preview.PreviewUiLogic;
import com.tencent.qqgamemi.srp.ui.widget.dialog.LoadingDialog;
import com.tencent.qqgamemi.srp.util.SysUtil;

import java.io.File;
import java.math.BigDecimal;

public class SrpUIManager {
    private static final String TAG = "SrpUIManager";

    private static final boolean ENABLED = true;

    /**
     * Extras read by the external local-video activity that openLocalVideoList tries to start.
     */
    private static final String EXTRA_GAME_PACKAGE_NAME = "LocalVideoActivity.gamePackageName";
    private static final String EXTRA_COME_FROM_QMI = "LocalVideoActivity.comeFromQmi";

    /**
     * Current floating toolbar; showToolbarView replaces it, hideToolbar only hides it, and
     * hideRecordStatus shows it again.
     */
    private Toolbar toolbar;
    private CustomAlertDialog alertDialog;

    /**
     * Null whenever no status panel is open; hideRecordStatus and stopRecordWithNotice clear it.
     */
    RecordStatusDialog recordStatusDialog;
    private VideoListDialog videoListDialog;
    private PreviewDialog previewDialog;
    private SettingDialog settingDialog;

    /**
     * Bound to the main looper; requestStopRecord and updateRecordProgress post to it when they
     * are called from another thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * Volatile because it is read on whatever thread calls the stop paths; stopRecord and
     * discardRecord copy it to a local before the null check, so one value is used throughout.
     */
    volatile RecordTask recordTask;

    /**
     * Built eagerly when the class loads, so the constructor reads SCRPlugin's helper and context
     * at that moment and keeps those references.
     */
    private static SrpUIManager instance = new SrpUIManager();

    /**
     * Each helper listener holds this manager and calls back into it.
     */
    private RecordStatusListener recordStatusListener = new PreviewActionListener(this);
    private VideoDialogListener videoListListener = new VideoListDialogHandler(this);

    private Observer eventObserver = new PreviewEventObserver(this);

    private ToolbarActions toolbarListener = new ToolbarClickHandler(this);

    PluginHelper pluginHelper;
    Context context;

    private SrpUIManager() {
        // Only the give-up-current-record and save-click events from the preview source reach
        // eventObserver.
        EventCenter.getInstance().addUIObserver(eventObserver, EventConst.Preview.EVENT_SOURCE_NAME,
                new int[]{EventConst.Preview.WHAT_GIVE_UP_CURRENT_RECORD, EventConst.Preview.WHAT_SAVE_CLICK});

        this.pluginHelper = SCRPlugin.getInstance().getPluginHelper();
        this.context = SCRPlugin.getInstance().getContext();
    }

    public static SrpUIManager getInstance() {
        return instance;
    }

    public void onPluginStart() {
        showToolbar();
    }

    public void onPluginStop() {
        stopRecordWithNotice();
    }

    /**
     * dismissLoading closes the tracked alert dialog; LoadingDialog.current is left alone.
     */
    public void onPluginEnterBackground() {
        dismissLoading();
    }

    /** Any call state but idle stops a running recording. */
    public void updateCallState(int state) {
        // Passed on as reason 1, which also brings up the auto-saved notice when a recording was
        // busy.
        if (state != TelephonyManager.CALL_STATE_IDLE) {
            onRecordInterrupted(1);
        }
    }

    public void showToolbar() {
        showToolbarView();
    }


    public void stopRecordWithNotice() {
        dismissDialog();

        // With no task, or with an idle one, only the alert dismissal above takes effect and no
        // notice is shown.
        if (recordTask == null || !recordTask.isBusy()) {
            return;
        }

        requestStopRecord();
        // The plug-in's stop has finished the panels already: the saved recording opens no preview.
        recordStatusDialog = null;
        showDialog("录像已自动保存", "由于录制的游戏发生变更，录屏已自动终止，刚才的录屏已自动保存", null);
    }


    public void dismissLoading() {
        dismissCurrentDialog();
    }


    public void onRecordInterrupted(int reason) {
        // Reasons other than 1 are ignored. Unlike stopRecordWithNotice, recordStatusDialog is
        // kept here, so stopRecord can switch it to encoding.
        int REASON_USER_GET_OUT = 1;
        if (reason == REASON_USER_GET_OUT && recordTask != null && recordTask.isBusy()) {
            requestStopRecord();
            showDialog("录像已自动保存", "录像意外终止，刚才的录屏已自动保存", null);
        }
    }

    public void showWidgetDialog(Context context, String title, String message, boolean cancellable) {
        // The dialog is kept in the static LoadingDialog.current so dismissWidgetDialog can find
        // it; a second call replaces that reference.
        LoadingDialog.current = LoadingDialog.create(context, cancellable);
        LoadingDialog.current.withTitle(title);
        LoadingDialog.current.setMessage(message);
        LoadingDialog.current.show();
    }

    public void dismissWidgetDialog(Context context) {
        // Nothing happens when no loading dialog exists or it is not showing; current is not
        // cleared after dismissing.
        if (LoadingDialog.current == null || !LoadingDialog.current.isShowing()) {
            return;
        }

        LoadingDialog.current.dismiss();
    }

    final void showRecordStatus(){
        // Each call builds a new panel and drops the reference to any earlier one; startRecording
        // runs only after show().
        recordStatusDialog = new RecordStatusDialog(context, recordStatusListener);
        recordStatusDialog.show();
        recordStatusDialog.startRecording();
    }

    final void hideRecordStatus(){
        // No-op when no panel is open, so in that case the toolbar is not shown either.
        if (this.recordStatusDialog != null) {
            recordStatusDialog.finish();
            recordStatusDialog = null;
            // The recording is over: the toolbar hidden for it comes back.
            if (toolbar != null) {
                toolbar.show();
            }
        }
    }

    final void requestStopRecord(){
        // Off the main looper, the work is posted to mainHandler as a StopRecordTask. On the main
        // looper, stopRecord runs at once.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post(new StopRecordTask(this));
        } else {
            stopRecord();
        }
    }


    final void stopRecord(){
        // Busy state is read before t.stop(), so the encoding switch below depends on whether the
        // task was recording when the stop was asked for.
        RecordTask t = recordTask;
        boolean recording = t != null && t.isBusy();
        if (t != null) {
            t.stop();
        } else {
            Log.e(TAG, "stop record button click ,but record task is empty!");
        }

        // The status dialog switches to encoding only while the task records (a finished one stays
        // on its preview).
        if (recordStatusDialog != null && recording) {
            recordStatusDialog.startEncoding();
        }
    }


    private boolean isCallIdle() {
        // Used by showPreviewFragment to skip previews during a call.
        return SCRPlugin.getInstance().getCallState() == TelephonyManager.CALL_STATE_IDLE;
    }


    void updateRecordProgress(final float percent) {
        // The codec reports progress on its own thread; the panel is updated on the main looper.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Runs again on the main looper, where the null check below applies; for
                    // example, 0.5f from a codec thread is posted and then passed to
                    // setProgress(0.5f).
                    updateRecordProgress(percent);
                }
            });
            return;
        }
        if (recordStatusDialog != null) {
            recordStatusDialog.setProgress(percent);
        }
    }


    public void showLowStorageOnInit() {
        Resources resources = SCRPlugin.getInstance().getResources();
        // The content string takes the free megabytes from SysUtil.getAvailableMb() as its one
        // format argument.
        showDialog(resources.getString(R.string.title_storage_not_enough_on_init),
                String.format(resources.getString(R.string.content_storage_not_enough_on_init), String.valueOf(SysUtil.getAvailableMb())), null);
    }

    final void showLowStorage(){
        Resources resources = SCRPlugin.getInstance().getResources();

        String title = resources.getString(R.string.title_low_storage);
        String content = resources.getString(R.string.content_low_storage);
        // Free megabytes; the time estimate comes from formatRemainingTime.
        double availableMb = SysUtil.getAvailableMb();

        // The content format takes free megabytes, then the time text; 45.0 MB gives "45.0" and a
        // 2.25-minute estimate.
        showDialog(title, String.format(content, String.valueOf(availableMb), formatRemainingTime(availableMb)), null);
    }

    // Estimated recording time for the given free space, at 20 MB per minute
    private static String formatRemainingTime(double mb) {
        // Rounded half-up to two decimals: 10 MB gives 0.5, under one minute, so "30.0" plus the
        // seconds unit; 45 MB gives "2.25" plus the minutes unit.
        double minutes = new BigDecimal(mb / 20.f).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        if (minutes < 1) {
            return String.valueOf(minutes * 60) + "秒";
        } else {
            return String.valueOf(minutes) + "分钟";
        }
    }

    public void showRootDenied() {
        showDialogById(R.string.title_root_permission_denied, R.string.content_root_permission_denied, null);
    }

    /**
     * Resolves both string ids through the plugin's resources, then shows a one-button dialog.
     */
    private void showDialogById(int title, int message, DialogInterface.OnClickListener callback) {
        Resources resources = SCRPlugin.getInstance().getResources();
        showDialog(resources.getString(title), resources.getString(message), callback);
    }

    void showDialog(String title, String message, DialogInterface.OnClickListener callback) {
        // A single got-it button with the given callback; the -1 leaves out the negative button.
        alertDialog = buildDialog(title, message, R.string.got_it, callback, -1, null);
        alertDialog.show();
    }

    final void showDialogWithButtons(String title, String message, int btnTextA, DialogInterface.OnClickListener callbackA,
                              int btnTextB, DialogInterface.OnClickListener callbackB) {
        // Both buttons are shown unless a text id of -1 is passed for one of them.
        alertDialog = buildDialog(title, message, btnTextA, callbackA, btnTextB, callbackB);
        alertDialog.show();
    }

    /**
     * A button text of -1 leaves that button out.
     */
    private CustomAlertDialog buildDialog(String title, String message, int positiveText, DialogInterface.OnClickListener positiveCallback,
                                          int negativeText, DialogInterface.OnClickListener negativeCallback) {

        // Built on this.context, the plugin context read in the constructor.
        AlertDialogBuilder builder = new AlertDialogBuilder(this.context);

        builder.setTitle(title);
        builder.setMessage(message);

        if (positiveText != -1) {
            builder.setPositiveButton(positiveText, positiveCallback);
        }

        if (negativeText != -1) {
            builder.setNegativeButton(negativeText, negativeCallback);
        }

        return builder.create();
    }

    private void dismissCurrentDialog() {
        // Same as dismissDialog; dismissLoading reaches it through here.
        dismissDialog();
    }

    private void dismissDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    private void openLocalVideoList() {

        // The action opens an external local-video screen in a new, cleared task, with the current
        // game package, a came-from-QMi flag and the uin under SHARE_SYBID as extras.
        try {
            Intent intent = new Intent("com.tencent.gamejoy.MY_LOCAL_VIDEO");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.putExtra(EXTRA_GAME_PACKAGE_NAME, QMiApi.getInstance(context).getCurrentPackageName());
            intent.putExtra(EXTRA_COME_FROM_QMI, true);
            intent.putExtra(ShareVideoDialog.SHARE_SYBID,
                    QMiApi.getInstance(SCRPlugin.getInstance().getContext()).getUin());

            context.startActivity(intent);

        } catch (ActivityNotFoundException ignored) {
            // When no activity answers the action, the plugin's own VideoListDialog is shown with
            // videoListListener instead.
            LogUtil.e(TAG, "Not Found MyGameMomentActivity, try use self video list dialog.");
            videoListDialog = new VideoListDialog(context);
            videoListDialog.setListener(videoListListener);
            videoListDialog.show();
        }
    }

    final void hideVideoList(){
        // Clears the reference after finish(), so a later call does nothing.
        if (videoListDialog != null) {
            videoListDialog.finish();
            videoListDialog = null;
        }
    }

    final void showPreviewFragment(String path, int source){

        // Outside an idle call state, only a log line is written and no preview opens.
        if (isCallIdle()) {

            Intent intent = new Intent(context, PreviewFragment.class);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(PreviewUiLogic.AUTO_PLAY_KEY, true);
            intent.putExtra(PreviewUiLogic.PREVIEW_MODE_KEY, source);
            intent.putExtra(PreviewUiLogic.VIDEO_URL_KEY, path);

            // Launched through pluginHelper with the plugin instance rather than through
            // context.startActivity.
            this.pluginHelper.startActivity(context, SCRPlugin.getInstance(), intent);

        } else {
            LogUtil.i(TAG, "showPreviewDialog when call state is not idle!");
        }
    }

    void showPreview(String path){

        // Default preview mode, with auto-play on.
        showPreviewFragment(path, PreviewUiLogic.PREVIEW_MODE_DEFAULT);
    }


    private void hidePreview() {
        if (previewDialog != null) {
            previewDialog.finish();
            previewDialog = null;
        }
    }

    final void discardRecord(){
        final RecordTask t = recordTask;
        // Deletes the current task's output file when its path is non-empty; recordTask itself
        // stays set.
        if (t != null) {
            String videoPath = t.getOutputPath();
            if (!TextUtils.isEmpty(videoPath)) {
                SysUtil.deleteFile(new File(videoPath));
            }
        }

        hidePreview();
    }

    final void closePreview(String filePath){
        hidePreview();
    }

    final void showSettings(){
        // Each call creates a new SettingDialog.
        settingDialog = new SettingDialog(context);
        settingDialog.show();
    }

    private void showToolbarView() {

        // The old toolbar is finished only after the new one is shown, and by then the field
        // already points at the new one.
        Toolbar currentToolbar = toolbar;

        toolbar = new Toolbar(context);
        toolbar.setListener(toolbarListener);
        toolbar.show();

        if (currentToolbar != null) {
            currentToolbar.finish();
        }
    }

    final void hideToolbar(){
        if (toolbar != null) {
            // hide() keeps the toolbar object, so hideRecordStatus can show it again.
            toolbar.hide();
        }
    }

    private RecordTask createRecordTask() {

        RecordTask task = new RecordTask(SCRPlugin.getInstance().getRecordAgent());
        // Each task gets its own RecordEventHandler bound to this manager.
        task.setListener(new RecordEventHandler(this));

        return task;
    }

    final void startRecording(){
        // The record count is raised every time, whatever later happens to the recording.
        recordTask = createRecordTask();
        // start() is called on the stored task with a RecordStartHandler bound to this manager.
        recordTask.start(new RecordStartHandler(this));
        RecordStatistics.getInstance().incrementRecordCount();
    }
}
