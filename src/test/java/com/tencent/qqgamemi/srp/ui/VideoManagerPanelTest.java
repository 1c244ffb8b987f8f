package com.tencent.qqgamemi.srp.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qqgamemi.host.PluginHost;
import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.srp.SCRPlugin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import com.tencent.qqgamemi.srp.model.VideoManager;

import java.io.File;
import java.lang.reflect.Field;
import java.io.FileOutputStream;
import java.util.List;

/** The video manager as the toolbar's video button opens it, against the game-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoManagerPanelTest {
    private static int run;
    private final String pkg = "com.example.vm" + (++run);
    private File dir;
    private SCRPlugin plugin;

    @Before
    public void start() throws Exception {
        System.setProperty("qmi.game.package", pkg);
        plugin = PluginHost.start();
        // the record folder the list scans (its storage path is taken once per process)
        Field f = VideoManager.class.getDeclaredField("recordDirPath");
        f.setAccessible(true);
        dir = new File((String) f.get(VideoManager.getInstance()));
        dir.mkdirs();
    }

    @After
    public void stop() {
        plugin.onStop();
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("qmi.game.package");
        System.clearProperty("qmi.logined");
    }

    /** A recording of the current game made daysAgo days ago, seconds long. */
    private File record(String stamp, int daysAgo, int seconds, int bytes) throws Exception {
        File f = new File(dir, stamp + "-" + pkg + ".mp4");
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[bytes]);
        out.close();
        f.setLastModified(System.currentTimeMillis() - daysAgo * 86400000L);
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "" + seconds * 1000);
        return f;
    }

    /** Presses the toolbar's video button; returns the panel's window. */
    private View open() {
        click(find(R.id.btn_video_list));
        return find(R.id.vPager).getRootView();
    }

    /** The local tab's texts once its scan is over. */
    private static List<String> local(View panel) {
        LocalVideoListLayout local = of(panel, LocalVideoListLayout.class);
        PluginHost.until(() -> !PluginHost.texts(local).toString().matches("\\[(正在加载本地视频…)?]"));
        return PluginHost.texts(local);
    }

    private static void click(View v) {
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view with this id in the newest window that has one. */
    private static View find(int id) {
        List<View> ws = PluginHost.windows();
        for (int i = ws.size() - 1; i >= 0; i--) {
            View v = find(ws.get(i), id, null);
            if (v != null) return v;
        }
        return null;
    }

    /** The shown view with this text in the newest window that has one. */
    private static View text(String text) {
        List<View> ws = PluginHost.windows();
        for (int i = ws.size() - 1; i >= 0; i--) {
            View v = find(ws.get(i), 0, text);
            if (v != null) return v;
        }
        return null;
    }

    private static View find(View v, int id, String text) {
        if (!v.isShown()) return null;
        if (id != 0 ? v.getId() == id : v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = find(((ViewGroup) v).getChildAt(i), id, text);
            if (r != null) return r;
        }
        return null;
    }

    private static int page(View panel) {
        return ((ViewPager) panel.findViewById(R.id.vPager)).getCurrentItem();
    }

    /** The view of this class in the tree. */
    private static <T> T of(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T r = of(((ViewGroup) v).getChildAt(i), type);
            if (r != null) return r;
        }
        return null;
    }

    private static String day(int daysAgo) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - daysAgo * 86400000L));
    }

    @Test
    public void localTabListsTheGamesRecordingsByDay() throws Exception {
        File other = new File(dir, "20240101100000-com.other.game.mp4");
        new FileOutputStream(other).close();
        View panel;
        LocalVideoListLayout local;
        synchronized ("VideoManager") { // the scan waits
            panel = open();
            local = of(panel, LocalVideoListLayout.class);
            assertEquals("[正在加载本地视频…]", PluginHost.texts(local).toString());
        }
        assertEquals(0, page(panel));
        assertEquals("[暂无本地视频]", local(panel).toString());
        click(find(R.id.title_left_btn));
        record("20240101120000", 0, 65, 1100000);
        record("20240101110000", 2, 5, 2000);
        List<String> texts = local(open());
        assertEquals(PluginHost.screen(), 12, texts.size());
        assertEquals("[" + day(0) + ", 1:05, 1.05MB, " + texts.get(3) + ", 分享, 删除, "
                + day(2) + ", 0:05, 0.0MB, " + texts.get(9) + ", 分享, 删除]", texts.toString());
        assertTrue(texts.get(9).startsWith(day(2) + " "));
    }

    @Test
    public void playAndDeleteALocalVideo() throws Exception {
        File f = record("20240101120000", 0, 65, 1100000);
        View panel = open();
        local(panel);
        click(find(R.id.video_cover));
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(2, preview.getIntExtra("preview_mode", 0));
        assertEquals(f.getPath(), preview.getStringExtra("video_url"));
        click(find(R.id.upload_operation_cancle));
        assertNotNull(text("确定删除？"));
        click(find(R.id.alert_dialog_positive_button));
        assertFalse(f.exists());
        assertEquals("[暂无本地视频]", local(panel).toString());
    }
}
