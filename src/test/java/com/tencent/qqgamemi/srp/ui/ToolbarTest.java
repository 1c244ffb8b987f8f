/*
 * Robolectric tests of the recording toolbar: PluginHost.start runs before each test and returns
 * the SCRPlugin, and after each test the current plug-in is stopped, the looper drained and the
 * auto-preview setting and root property reset. record clicks the record button, lets real time
 * and looper time pass so the recorder writes and the timer ticks, and returns the task's output
 * file. saved waits until that task is idle and the file has content. Each test then works the
 * toolbar, its timer, alerts and settings panel, and checks windows, texts, started activities and
 * the encoded file.
 */
package com.tencent.qqgamemi.srp.ui;

import static com.tencent.qqgamemi.host.PluginHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.qqgamemi.host.PluginHost;
import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.root.RootHelper;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.SrpSettings;
import com.tencent.qqgamemi.srp.VideoQualityPreset;
import com.tencent.qqgamemi.srp.WhiteListManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** The host starts the plug-in; the user works its toolbar and panels. The screen is 320x470, and the
 *  built-in presets apply (half, third, quarter). */
@RunWith(RobolectricTestRunner.class)
public class ToolbarTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SCRPlugin plugin;

    @Before
    public void start() {
        // Kept in a field because refusalsAtStart stops and restarts the plug-in; stop always
        // stops the newest one.
        plugin = PluginHost.start();
    }

    @After
    public void stop() {
        plugin.onStop();
        shadowOf(Looper.getMainLooper()).idle();
        // Restores the defaults changed by backgroundResumeAndStop,
        // settingsApplyToTheNextRecording and refusalsAtStart.
        SrpSettings.getInstance().setAutoPlayPreview(false);
        System.clearProperty("qmi.rooted");
    }

    /**
     * Advances the paused main looper's clock by ms, running every task that falls due in that
     * time.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    private static String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Records from the toolbar for about a second; returns the file the recording goes to. */
    private File record() throws Exception {
        click(R.id.btn_record);
        // The stop icon appears once recording has really begun.
        until(() -> view(R.id.record_stop_icon) != null);
        // The real sleep gives the recorder's own thread time to write, and idleFor moves the
        // looper clock so the timer shows at least 00:01.
        Thread.sleep(1100);
        idleFor(1000);
        // The path comes straight from SrpUIManager's current recordTask.
        return new File(SrpUIManager.getInstance().recordTask.getOutputPath());
    }

    private static void saved(File video) {
        // Encoding runs on the recorder's thread, so this polls until the task is idle before
        // checking that the file has content.
        until(() -> !SrpUIManager.getInstance().recordTask.isBusy());
        assertTrue(video.length() > 0);
    }

    @Test
    public void toolbarAtTheBottomAndRecorderPrepared() {
        View bar = view(R.id.btn_record).getRootView();
        // The toolbar's four buttons, in order.
        assertEquals("[视频, 录制, 设置, 关闭]", texts(bar).toString());
        // Only the vertical part of the gravity is compared, so the horizontal bits do not matter.
        assertEquals(Gravity.BOTTOM, ((WindowManager.LayoutParams) bar.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);
        assertEquals(SCRPlugin.RECORD_SUCCESS, plugin.getRecordType());
        // The phone-state receiver registered at start is what phoneCallStopsTheRecording sets
        // off.
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent("android.intent.action.PHONE_STATE")));
    }

    @Test
    public void backgroundResumeAndStop() throws Exception {
        plugin.onEnterBackground();
        // In the background, no window shows any text.
        assertEquals("", screen());
        System.setProperty("qmi.embedSdk", "true"); // an embedding host of platform 100 resumes the game
        System.setProperty("qmi.platformVersion", "100");
        // The two properties are cleared right after this call, so only this resume sees them.
        plugin.onBusinessLifeCycle(1, "com.example.game");
        System.clearProperty("qmi.embedSdk");
        System.clearProperty("qmi.platformVersion");
        assertNotNull(view(R.id.btn_record));

        File video = record();
        SrpSettings.getInstance().setAutoPlayPreview(true); // the stopped plug-in opens no preview
        plugin.onStop();
        shadowOf(Looper.getMainLooper()).idle();
        // After stopping, the only window left is the alert that the recording was saved.
        assertEquals(1, windows().size());
        assertEquals("录像已自动保存", text(R.id.alert_dialog_title));
        saved(video);
        // Half a second of looper time passes with no preview activity started, even though
        // auto-play preview is on.
        idleFor(500);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void phoneCallStopsTheRecording() throws Exception {
        File video = record();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // The call state is changed, then PHONE_STATE is broadcast so the receiver reacts to it.
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("录像意外终止，刚才的录屏已自动保存", text(R.id.alert_dialog_content));
        saved(video); // encoded on the recorder's thread, which may finish before the idle above
        // Once encoding is done, the timer changes to the preview label.
        until(() -> "预览".equals(text(R.id.record_timer)));
        assertEquals("预览", text(R.id.record_timer));
    }

    @Test
    public void recordFromTheToolbarThenPreview() throws Exception {
        File video = record();
        assertNull(view(R.id.btn_record));
        assertEquals("hide float menu", ShadowLog.getLogsForTag("QMiApi").get(0).msg);
        // The timer reads mm:ss, so about one second of recording shows as 00:01 to 00:09.
        assertTrue(text(R.id.record_timer), text(R.id.record_timer).matches("00:0[1-9]"));
        // Tapping the timer while recording stops it and starts encoding.
        tap(view(R.id.record_timer));
        assertEquals("正在编码", text(R.id.record_timer));
        View ring = view(R.id.record_encoding_progress_bar);
        until(() -> view(R.id.record_preview_icon) != null);
        // The progress ring's private progress field, read by reflection, has reached 100 once the
        // preview icon shows.
        assertEquals(100f, (float) ReflectionHelpers.getField(ring, "progress"), 0f);
        assertEquals("预览", text(R.id.record_timer));
        saved(video);
        // In preview state, tapping the timer opens the preview with the file's path, takes the
        // timer away and brings the record button back.
        tap(view(R.id.record_timer));
        assertEquals(video.getPath(), shadowOf(app).getNextStartedActivity().getStringExtra("video_url"));
        assertNull(view(R.id.record_timer));
        assertNotNull(view(R.id.btn_record));
    }

    @Test
    public void refusalsAtStart() {
        // With 40MB free, recording is refused before it starts.
        freeMb(40);
        click(R.id.btn_record);
        assertEquals("存储空间仅剩40.0MB，无法录屏，请清理后再试", text(R.id.alert_dialog_content));
        click(R.id.alert_dialog_positive_button);

        plugin.onStop();
        System.setProperty("qmi.rooted", "false");
        // Restarting with qmi.rooted false makes the record type settle to RECORD_NOT_ROOT; until
        // waits because the check is not immediate.
        plugin = PluginHost.start();
        until(() -> plugin.getRecordType() == SCRPlugin.RECORD_NOT_ROOT);
        click(R.id.btn_record);
        // RootHelper keeps every alert it shows; the first element of the newest one is its title.
        assertEquals("未获得Root权限", RootHelper.alerts.get(RootHelper.alerts.size() - 1)[0]);

        plugin.onStop();
        ShadowBuild.setManufacturer("HUAWEI");
        ShadowBuild.setModel("P10"); // white-listed without root
        // The saved white-list file is deleted before init, so init cannot reuse one written in an
        // earlier test.
        new File(app.getFilesDir(), WhiteListManager.WHITE_LIST_FILE).delete();
        WhiteListManager.getInstance().init(app);
        plugin = PluginHost.start();
        click(R.id.btn_record);
        // The newest window shows only the unsupported-game message, and no recording timer
        // appears.
        assertEquals("[当前游戏暂不支持录屏]", texts(windows().get(windows().size() - 1)).toString());
        assertNull(view(R.id.record_timer));
    }

    @Test
    public void alertsDuringARecording() throws Exception {
        File video = record();
        freeMb(80);
        // Free space is checked while recording as looper time passes; 80MB gives a warning with
        // an estimate of minutes left.
        idleFor(1000);
        assertEquals("存储空间剩余80.0MB，约可录制4.0分钟", text(R.id.alert_dialog_content));
        // Dropping to 30MB ends the recording and saves what was recorded.
        freeMb(30);
        idleFor(1000);
        assertEquals("由于空间不足，录像已自动终止，刚才的录屏已自动保存", text(R.id.alert_dialog_content));
        saved(video);

        freeMb(500);
        // Tapping the preview label dismisses the finished recording, so the next record call
        // starts from the toolbar.
        tap(view(R.id.record_timer));
        // In the first pass, OK stops a recording still running; in the second, the recording is
        // ended from the timer before OK is pressed.
        for (boolean ok : new boolean[] {true, false}) {
            video = record();
            // onStart shows the toolbar again while recording, so the record button can be clicked
            // and asks whether to stop.
            plugin.onStart(); // the host shows the plug-in again
            click(R.id.btn_record);
            assertEquals("录屏已经启动，是否停止?", text(R.id.alert_dialog_content));
            if (!ok) {
                tap(view(R.id.record_timer));
                saved(video);
            }
            click(R.id.alert_dialog_positive_button);
            saved(video);
            until(() -> view(R.id.record_preview_icon) != null);
            assertEquals("预览", text(R.id.record_timer)); // an OK after the end keeps the preview
        }
    }

    @Test
    public void startAndRecordFailures() throws Exception {
        File dir = new File(SrpSettings.getInstance().getRecordDir());
        File video = record();
        // Removing the output file and its folder in the middle of a recording makes stopping fail
        // with an error alert, and the toolbar comes back.
        video.delete();
        dir.delete(); // the storage goes away while recording
        tap(view(R.id.record_timer));
        until(() -> view(R.id.record_timer) == null);
        assertEquals("录制过程中发生错误(-1)", text(R.id.alert_dialog_content));
        assertNotNull(view(R.id.btn_record));

        // A plain file now sits at the folder's path; the start failure is reported
        // asynchronously, so its alert is polled for, and the file is removed afterwards.
        dir.createNewFile(); // the output cannot be written
        click(R.id.btn_record);
        until(() -> "启动录制失败".equals(view(R.id.alert_dialog_content) == null ? null : text(R.id.alert_dialog_content)));
        dir.delete();
    }

    @Test
    public void settingsApplyToTheNextRecording() throws Exception {
        // The quarter preset is set first so that the switch to half is a real change.
        SrpSettings.getInstance().setVideoQuality(VideoQualityPreset.PRESET_QUARTER);
        click(R.id.btn_setting);
        assertEquals(SrpSettings.getInstance().getRecordDir(), text(R.id.setting_video_location));
        // Turns auto-play preview on; stop turns it off again.
        click(R.id.preview_switchbutton);
        assertTrue(SrpSettings.getInstance().isAutoPlayPreview());
        click(R.id.switch_3);
        // Like the live settings, the quality switch is checked after 500 ms of looper time.
        idleFor(500);
        assertEquals(VideoQualityPreset.LEVEL_HALF, SrpSettings.getInstance().getVideoQualityType());
        click(R.id.title_left_btn);
        assertNull(view(R.id.setting_video_location));

        File video = record();
        tap(view(R.id.record_timer));
        saved(video);
        // Because auto-play preview is on, the preview opens by itself after encoding, without any
        // tap.
        idleFor(200); // the preview opens by itself
        assertEquals(video.getPath(), shadowOf(app).getNextStartedActivity().getStringExtra("video_url"));
        MediaMetadataRetriever meta = new MediaMetadataRetriever();
        meta.setDataSource(video.getPath());
        // Half of the 320x470 screen is 160x235; the encoded file reports 160x236.
        assertEquals("160x236", meta.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) + "x"
                + meta.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
    }

    @Test
    public void closingAPanelShowsTheHiddenToolbarBeneathIt() {
        // With the toolbar hidden, settings open alone, and closing them brings the toolbar back.
        SrpUIManager.getInstance().hideToolbar();
        SrpUIManager.getInstance().showSettings();
        assertNull(view(R.id.btn_record));
        click(R.id.title_left_btn);
        assertNotNull(view(R.id.btn_record));
    }

    @Test
    public void debugScreenRefusesAClearedNumber() {
        new ConfigDebugDialog(app).show();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) view(R.id.edit_debug_version)).setText("");
        click(R.id.btn_send);
        assertEquals("发送失败", ((TextView) view(R.id.alert_dialog_title)).getText().toString());
    }

    @Test
    public void closeButton() {
        click(R.id.btn_close);
        assertNull(view(R.id.btn_record));
        // The close button removes every window, the toolbar included.
        assertTrue(windows().isEmpty());
    }
}
