/*
 * Tests that open LiveSettingDialog on the running plug-in's context, drive it with PluginHost's
 * static helpers (view, click, texts, until, windows), and check LiveConfig, LiveInfoUploader and
 * LiveStreamManager afterwards. Messages are read as the latest Robolectric dialog and then
 * dismissed, and a back press is sent as a key-down/key-up pair followed by draining the main
 * looper.
 */
package com.tencent.qqgamemi.srp.ui;

import static com.tencent.qqgamemi.host.PluginHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.hardware.Camera;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.qqgamemi.host.PluginHost;
import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.srp.LiveConfig;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.model.LiveInfoUploader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

/** The live settings and the floating record button, opened as a caller would open them. */
@RunWith(RobolectricTestRunner.class)
public class LiveSettingTest {
    /**
     * A fresh dialog opened before each test; tests hand it to FacePhotoCallback or finish it
     * themselves.
     */
    private LiveSettingDialog dialog;

    @Before
    public void open() {
        PluginHost.start();
        dialog = new LiveSettingDialog(SCRPlugin.getInstance().getContext());
        dialog.show();
        // Draining the looper runs the queued show and layout work, so view lookups find the
        // dialog's views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private static String toast() {
        // The message is taken from the most recently shown dialog's message view, and that dialog
        // is dismissed after it is read.
        Dialog toast = ShadowDialog.getLatestDialog();
        String message = ((TextView) toast.findViewById(R.id.message)).getText().toString();
        toast.dismiss();
        return message;
    }

    private static void editTitle(String title) {
        // Opens the title editor, fills the edit field, then confirms with the OK button.
        click(R.id.bar_live_title);
        ((EditText) view(R.id.edit_live_title)).setText(title);
        click(R.id.btn_title_ok);
    }

    private static void back(View window) {
        // Sends the root view a full back press, key down then key up, and idles so whatever the
        // back press triggers has run.
        window.getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newTitleAndCoverGoToTheLiveServiceOnClose() {
        // When the dialog first opens, both the title and the cover show their unset text.
        assertEquals("[返回, 直播设置, 摄像头, 麦克风, 低, 中, 高, 直播标题, 未设置, 直播封面, 未设置, 请设置直播封面]",
                texts(view(R.id.title_text).getRootView()).toString());
        // nanoTime makes the title unique, so the until below cannot be satisfied by a title a
        // singleton kept from an earlier test.
        String title = "直播" + System.nanoTime();
        editTitle(title);
        assertEquals(title, text(R.id.txt_title));
        new FacePhotoCallback(dialog).onPhotoPicked("/sdcard/cover.jpg"); // what the photo picker hands back
        assertEquals("更换封面", text(R.id.txt_pic));

        click(R.id.title_left_btn);
        assertNull(view(R.id.bar_live_title));
        // The upload happens in the background, so the title is polled until LiveInfoUploader has
        // it.
        until(() -> title.equals(LiveInfoUploader.getInstance().getTitle()));
        assertEquals("/sdcard/cover.jpg", LiveInfoUploader.getInstance().getCoverUrl());
        assertEquals(title, LiveConfig.getInstance().getLiveTitle()); // kept for the next opening
    }

    @Test
    public void refusesToCloseWithoutTitleOrCover() {
        // With nothing set, closing is refused and the title is asked for first; the cover is only
        // checked once a title exists.
        click(R.id.title_left_btn);
        assertEquals("请设置直播标题", toast());
        editTitle("  ");
        assertEquals("未设置", text(R.id.txt_title)); // a blank title is no title
        click(R.id.title_left_btn);
        assertEquals("请设置直播标题", toast());
        editTitle("周末上分");
        click(R.id.title_left_btn);
        assertEquals("请设置直播封面", toast());
        // After each refusal the dialog stays open.
        assertNotNull(view(R.id.bar_live_title));
    }

    @Test
    public void cameraSwitchNeedsPermissionAndFrontCamera() {
        CompoundButton camera = (CompoundButton) view(R.id.camera_switchbutton);
        // CAMERA has not been granted to the application yet, so the switch refuses and stays off.
        click(R.id.camera_switchbutton);
        assertEquals("没有摄像头权限，无法开启摄像头", toast());
        assertFalse(camera.isChecked());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // With only a back-facing camera registered, the switch is refused for lack of a front
        // camera.
        ShadowCamera.addCameraInfo(0, back);
        click(R.id.camera_switchbutton);
        assertEquals("没有前置摄像头，无法开启摄像头", toast());
        assertFalse(camera.isChecked());

        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Adding a front camera at index 1 makes the next toggle succeed.
        ShadowCamera.addCameraInfo(1, front);
        click(R.id.camera_switchbutton);
        assertTrue(LiveConfig.getInstance().isCameraEnabled());
        click(R.id.audio_switchbutton);
        assertEquals(0, LiveConfig.getInstance().getAudioDataType());
        click(R.id.switch_3);
        // Advancing the main looper 500 ms lets any delayed work from the quality switch run
        // before the level is checked.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        assertEquals(3, LiveConfig.getInstance().getQualityLevel());

        back(view(R.id.bar_live_title)); // closing by back applies the switch, with no check
        assertNull(view(R.id.bar_live_title));
        assertTrue(LiveStreamManager.getInstance().isCameraOpen());
    }

    @Test
    public void recordButtonCloseStopsTheStream() {
        // Closing the settings dialog first means the window count below changes only because of
        // the record button.
        dialog.finish();
        int before = windows().size();
        new RecordBtnDialog(SCRPlugin.getInstance().getContext()).show();
        shadowOf(Looper.getMainLooper()).idle();
        // The record button adds exactly one window, appended at index before, and that is the
        // window the back press goes to.
        assertEquals(before + 1, windows().size());
        back(windows().get(before));
        assertEquals(before, windows().size());
        assertFalse(LiveStreamManager.getInstance().isStreaming());
        // Closing through the record button logs exactly one line under the LiveStreamManager tag.
        assertEquals(1, ShadowLog.getLogsForTag("LiveStreamManager").size());
    }
}
