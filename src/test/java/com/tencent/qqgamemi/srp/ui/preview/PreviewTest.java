/*
 * Drives the video preview end to end. Before each test the plug-in is started and a short
 * recording is made through the toolbar's record button and status timer. preview then opens the
 * preview activity, in mode 1 from the timer or in mode 2 from the video list, and checks the
 * fragment's arguments. Tests cover playback, pausing and seeking, teardown on a configuration
 * change, and what OK, cancel and back do in each mode. Real sleeps appear next to looper idling
 * because recording and the progress timer run on wall-clock time, while idle only advances the
 * main looper.
 */
package com.tencent.qqgamemi.srp.ui.preview;

import static com.tencent.qqgamemi.host.PluginHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.model.VideoManager;
import com.tencent.qqgamemi.srp.util.DateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The preview the host shows for the plug-in: after a recording made through the toolbar (mode 1), and from a row of the local list (mode 2). */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    /**
     * Replaced when preview restarts the plug-in in mode 2; stop always calls onStop on the
     * current instance.
     */
    SCRPlugin plugin;
    /**
     * Set by preview from the fragment's video_url argument; tests check whether that file still
     * exists.
     */
    String video;

    @Before
    public void recordThroughTheToolbar() throws Exception {
        // the device keeps one storage: where the video manager (a singleton) first found it, in an earlier test
        Field dir = VideoManager.class.getDeclaredField("recordDirPath");
        dir.setAccessible(true);
        // Three getParentFile steps climb from the record directory to the storage root, e.g.
        // /root/a/b/c gives /root. Pointing external storage there keeps the singleton's directory
        // valid for this test.
        ShadowEnvironment.setExternalStorageDirectory(new File((String) dir.get(VideoManager.getInstance())).getParentFile().getParentFile().getParentFile().toPath());
        plugin = start();
        click(R.id.btn_record);
        until(() -> view(R.id.record_timer) != null);
        // Two seconds of looper time plus one real second give the recording some length before
        // the timer is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Thread.sleep(1000);
        // Tapping the timer stops the recording, and the preview icon appears once it is done.
        tap(view(R.id.record_timer));
        until(() -> view(R.id.record_preview_icon) != null);
    }

    @After
    public void stop() {
        plugin.onStop();
        // Runs what onStop posted so it does not spill into the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void press(View v) {
        // Fails if the view has no click listener, since performClick then returns false.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The newest window's button with this text. */
    static View button(String text) {
        List<View> ws = windows();
        // The last window in the list is taken as the newest, such as a confirm dialog over the
        // preview.
        return button(ws.get(ws.size() - 1), text);
    }

    static View button(View v, String text) {
        // Searches depth-first, and the first TextView whose text matches wins; Buttons count
        // because they are TextViews.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = button(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Lets the progress timer tick once (it ticks every second of real time). */
    static void tick() throws Exception {
        // Just over one second of real time, so at least one tick has been posted before idle runs
        // it.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the preview: mode 1 taps the status panel, mode 2 plays the recording's row in the video manager. */
    Activity preview(int mode) throws Exception {
        if (mode == 1) {
            tap(view(R.id.record_timer));
        } else { // the host starts the plug-in again; the recording is in its list
            plugin.onStop();
            plugin = start();
            click(R.id.btn_video_list);
            until(() -> view(R.id.video_cover) != null);
            click(R.id.video_cover);
        }
        // The preview activity only exists once the host has been asked to start it, so the test
        // waits for that request before launching.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity a = launch();
        // The fragment sits in the activity's content view, and its arguments carry the video
        // path, mode and auto-play flag.
        Bundle args = a.getFragmentManager().findFragmentById(android.R.id.content).getArguments();
        video = args.getString("video_url");
        assertTrue(new File(video).exists());
        assertEquals(mode, args.getInt("preview_mode"));
        assertTrue(args.getBoolean("auto_play"));
        until(() -> a.findViewById(R.id.play_btn_center).getVisibility() == View.GONE); // it plays by itself
        return a;
    }

    @Test
    public void afterRecordingItShowsPlaysPausesAndSeeks() throws Exception {
        Activity a = preview(1);
        assertTrue(((ImageView) a.findViewById(R.id.video_preview_img)).getDrawable() instanceof BitmapDrawable);
        MediaMetadataRetriever meta = new MediaMetadataRetriever();
        meta.setDataSource(video);
        // The duration is in milliseconds, as MediaMetadataRetriever reports it.
        int duration = Integer.parseInt(meta.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        assertEquals(DateUtil.formatTime(duration), ((TextView) a.findViewById(R.id.total_playtime)).getText().toString());
        View base = a.findViewById(R.id.layoutBase);
        View play = a.findViewById(R.id.play_btn_center);
        SeekBar bar = (SeekBar) a.findViewById(R.id.video_seek_bar);
        // Half the duration of looper time should bring progress to about 50; the bound of 70
        // catches a bar that ran ahead.
        shadowOf(Looper.getMainLooper()).idleFor(duration / 2, TimeUnit.MILLISECONDS);
        until(() -> bar.getProgress() >= 50);
        assertTrue(bar.getProgress() < 70);
        press(base); // pause
        assertEquals(View.VISIBLE, play.getVisibility());
        int paused = bar.getProgress();
        // While paused, a quarter duration of looper time plus a real tick must leave the bar
        // where it was.
        shadowOf(Looper.getMainLooper()).idleFor(duration / 4, TimeUnit.MILLISECONDS);
        tick();
        assertEquals(paused, bar.getProgress());
        press(base); // play on
        assertEquals(View.INVISIBLE, play.getVisibility());
        // x lies 90% along the track between the paddings, e.g. width 1000 with 20 padding each
        // side gives 20 + 960*9/10 = 884.
        int x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 9 / 10;
        // A down and up at the same x move the thumb there, and the tick then lets progress report
        // the new position.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
        tick();
        assertTrue("" + bar.getProgress(), bar.getProgress() >= 90);
    }

    @Test
    public void turningTheScreenReleasesThePlayingVideo() throws Exception {
        Activity a = preview(1);
        ViewGroup base = (ViewGroup) a.findViewById(R.id.layoutBase);
        View old = base.getChildAt(0);
        PreviewFragment f = (PreviewFragment) a.getFragmentManager().findFragmentById(android.R.id.content);
        // Called directly: the fragment must put a new video view in place and release the old
        // one's player.
        f.onConfigurationChanged(a.getResources().getConfiguration());
        assertNotSame(old, base.getChildAt(0));
        // The old view's mediaPlayer field must be nulled and the UI logic's progress timer
        // stopped.
        assertNull(ReflectionHelpers.getField(old, "mediaPlayer"));
        assertFalse(((PreviewUiLogic) ReflectionHelpers.getField(f, "mUiLogic")).progressRunning);
    }

    @Test
    public void okOpensTheUploadDialogAndCloses() throws Exception {
        Activity a = preview(1);
        // OK opens the upload dialog and finishes the preview, keeping the recorded file.
        click(R.id.ok_button);
        assertNotNull(view(R.id.btn_upload));
        assertTrue(a.isFinishing());
        assertTrue(new File(video).exists());
    }

    @Test
    public void cancelAfterRecordingOffersToDiscardIt() throws Exception {
        Activity a = preview(1);
        // After a recording, back does not close the preview but asks whether to discard the
        // video.
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(button("放弃该视频"));
        // 取消 dismisses the question and keeps the preview open.
        press(button("取消"));
        assertFalse(a.isFinishing());
        // The cancel button asks the same question; confirming with 放弃该视频 deletes the file and
        // finishes.
        click(R.id.cancel_button);
        press(button("放弃该视频"));
        assertFalse(new File(video).exists());
        assertTrue(a.isFinishing());
    }

    @Test
    public void fromTheListCancelAndBackJustClose() throws Exception {
        Activity a = preview(2);
        // In mode 2 neither cancel nor back asks anything: both finish at once and the listed file
        // is kept.
        click(R.id.cancel_button);
        assertTrue(a.isFinishing());
        a = preview(2);
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertTrue(new File(video).exists());
    }
}
