/*
 * Tests of the video manager panel opened from the toolbar. Each test instance gets its own game
 * package and uin from a static counter, so recordings, cloud videos and upload queues from
 * earlier tests in the same process stay out of view. Fake mp4 files named stamp-package.mp4 are
 * written into VideoManager's record folder with durations registered in
 * ShadowMediaMetadataRetriever; the panel is then opened and the local and cloud tabs are read as
 * text lists. Lookups walk windows newest first and only through shown views. Some tests hold a
 * monitor (the interned "VideoManager" literal or the GameServer instance) so a background scan or
 * server reply waits while the in-between screen is checked.
 */
package com.tencent.qqgamemi.srp.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.content.pm.PackageInfo;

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

import com.tencent.qqgamemi.server.GameServer;
import com.tencent.qqgamemi.srp.model.VideoInfo;
import com.tencent.qqgamemi.srp.model.VideoManager;
import com.tencent.qqgamemi.srp.ui.component.TotalTabLayout;
import com.tencent.qqgamemi.srp.ui.widget.pulltorefresh.QQGamePullToRefreshListView;

import TelreZo.TVideoBaseInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The video manager as the toolbar's video button opens it, against the game-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoManagerPanelTest {
    private static int run;
    /**
     * JUnit makes a new instance for each test, so run goes up once per test and pkg is
     * com.example.vm1, vm2 and so on.
     */
    private final String pkg = "com.example.vm" + (++run);
    private File dir;
    private SCRPlugin plugin;

    @Before
    public void start() throws Exception {
        System.setProperty("qmi.game.package", pkg);
        // deleteACloudVideo reuses 20000 + run as the owner of the video it adds, so that video
        // counts as this user's own.
        System.setProperty("qmi.uin", "" + (20000 + run)); // an upload queue of its own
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
        System.clearProperty("qmi.uin");
    }

    /** A recording of the current game made daysAgo days ago, seconds long. */
    private File record(String stamp, int daysAgo, int seconds, int bytes) throws Exception {
        // The package in the file name ties the recording to this test's game.
        File f = new File(dir, stamp + "-" + pkg + ".mp4");
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[bytes]);
        out.close();
        // 86400000 ms is one day, and the L keeps the product a long; two days back is 172800000
        // ms before now.
        f.setLastModified(System.currentTimeMillis() - daysAgo * 86400000L);
        // The duration is registered in milliseconds as text, so 65 seconds becomes "65000" and
        // shows as 1:05.
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "" + seconds * 1000);
        return f;
    }

    /** Presses the toolbar's video button; returns the panel's window. */
    private View open() {
        click(find(R.id.btn_video_list));
        // The panel's window is the root of the shown pager.
        return find(R.id.vPager).getRootView();
    }

    /** The local tab's texts once its scan is over. */
    private static List<String> local(View panel) {
        LocalVideoListLayout local = of(panel, LocalVideoListLayout.class);
        // The regex matches both an empty list and one holding only the loading text, so this
        // waits until real rows or the empty message appear.
        PluginHost.until(() -> !PluginHost.texts(local).toString().matches("\\[(正在加载本地视频…)?]"));
        return PluginHost.texts(local);
    }

    private static void click(View v) {
        // performClick returns true only when a click listener ran, so a click on a view with no
        // handler fails here; idling then runs what the click posted.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view with this id in the newest window that has one. */
    private static View find(int id) {
        List<View> ws = PluginHost.windows();
        // Searching from the last window back means a dialog on top wins over the panel beneath
        // it.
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
        // A non-zero id matches on id; id 0 matches a TextView whose text equals the given text.
        // Hidden subtrees are never entered.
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
        // Depth-first, returning the first view of the given class, or null if there is none.
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T r = of(((ViewGroup) v).getChildAt(i), type);
            if (r != null) return r;
        }
        return null;
    }

    private static String day(int daysAgo) {
        // Formats the date daysAgo days back in the default time zone, in the same form as the
        // list's day headers.
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - daysAgo * 86400000L));
    }

    @Test
    public void localTabListsTheGamesRecordingsByDay() throws Exception {
        // An empty recording of another game sits in the same folder; the empty-list text below
        // shows that it is left out.
        File other = new File(dir, "20240101100000-com.other.game.mp4");
        new FileOutputStream(other).close();
        View panel;
        LocalVideoListLayout local;
        // The literal is interned, so this is the same monitor the scan waits on, and the loading
        // text stays on screen.
        synchronized ("VideoManager") { // the scan waits
            panel = open();
            local = of(panel, LocalVideoListLayout.class);
            assertEquals("[正在加载本地视频…]", PluginHost.texts(local).toString());
        }
        // The panel opens on the local tab, page 0.
        assertEquals(0, page(panel));
        assertEquals("[暂无本地视频]", local(panel).toString());
        click(find(R.id.title_left_btn));
        record("20240101120000", 0, 65, 1100000);
        record("20240101110000", 2, 5, 2000);
        List<String> texts = local(open());
        // Each recording gives six texts: day, duration, size, a time text, share and delete.
        // 1100000 bytes / 1048576 = 1.049, shown as 1.05MB; 2000 bytes shows as 0.0MB.
        assertEquals(PluginHost.screen(), 12, texts.size());
        // Only the time texts at indexes 3 and 9 are not fixed; the second must begin with its
        // day.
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
        // In the local tab this button is the row's delete, confirmed through the alert before the
        // file is removed.
        click(find(R.id.upload_operation_cancle));
        assertNotNull(text("确定删除？"));
        click(find(R.id.alert_dialog_positive_button));
        assertFalse(f.exists());
        assertEquals("[暂无本地视频]", local(panel).toString());
    }

    /**
     * Returns the nth shown view with this id, in depth-first order, or null when there are fewer
     * than n + 1.
     */
    private static View in(View root, int id, int n) {
        List<View> out = new java.util.ArrayList<View>();
        all(root, id, out);
        return n < out.size() ? out.get(n) : null;
    }

    private static void all(View v, int id, List<View> out) {
        if (!v.isShown()) return;
        if (v.getId() == id) out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), id, out);
    }

    private static int rows(CloudVideoListLayout cloud) {
        // Counts the adapter's rows, which can include more than video rows, such as the "my
        // videos" row.
        return ((ListView) cloud.listView.getRefreshableView()).getAdapter().getCount();
    }

    private TVideoBaseInfo firstCloudVideo() {
        // Polls until VideoManager holds a non-empty cloud list for this game.
        PluginHost.until(() -> VideoManager.getInstance().getPackageVideoList(pkg) != null
                && !VideoManager.getInstance().getPackageVideoList(pkg).videoBaseInfos.isEmpty());
        return (TVideoBaseInfo) VideoManager.getInstance().getPackageVideoList(pkg).videoBaseInfos.get(0);
    }

    @Test
    public void shareALocalVideoUploadsItToTheCloudTab() throws Exception {
        File f = record("20240101120000", 0, 65, 300000);
        View panel = open();
        local(panel);
        click(find(R.id.share_icon));
        CloudVideoListLayout cloud = of(panel, CloudVideoListLayout.class);
        synchronized (GameServer.getInstance()) { // the network is slower than the screen
            click(find(R.id.wx_friend)); // logged out: the host logs in first
            // Sharing switches the pager to the cloud tab, page 1.
            assertEquals(1, page(panel));
            PluginHost.until(() -> find(R.id.upload_progress) != null);
            // 300000 bytes / 1048576 = 0.286, shown as 0.29MB in the upload row.
            assertEquals("[正在上传, 0.0MB/0.29MB, 暂停, 取消]", PluginHost.texts((View) cloud.uploadListContainer.getParent()).toString());
        }
        PluginHost.until(() -> PluginHost.texts(cloud).contains("点击此处，快速分享至微信好友"));
        assertTrue(PluginHost.texts(cloud).contains("已完成"));
        // The finished cloud video's id leads back to the local file it was uploaded from.
        assertEquals(f.getPath(), VideoManager.getInstance().findLocalVideo(firstCloudVideo().videoId).localUrl);
    }

    @Test
    public void uploadWithADescription() throws Exception {
        record("20240101120000", 0, 65, 300000);
        View panel = open();
        local(panel);
        // Two passes close the description page by back and by close; the last pass, 0, leaves it
        // open for the upload.
        for (int close : new int[] {R.id.title_left_btn, R.id.title_right_btn, 0}) {
            click(find(R.id.share_icon));
            click(find(R.id.syb_share));
            ((EditText) find(R.id.share_video_description)).setText("精彩一刻");
            assertEquals("[返回, 分享, 关闭, 精彩一刻, 396, 上传]", PluginHost.texts(find(R.id.btn_upload).getRootView()).toString());
            if (close != 0) {
                click(find(close));
                assertNull(find(R.id.btn_upload));
            }
        }
        click(find(R.id.btn_upload)); // logged out: the host logs in first
        assertNull(find(R.id.btn_upload));
        int panels = 0;
        // The upload opens no second manager: only one window holds a pager.
        for (View w : PluginHost.windows()) panels += w.findViewById(R.id.vPager) != null ? 1 : 0;
        assertEquals(1, panels); // this panel, now on its cloud tab
        assertEquals(1, page(panel));
        assertEquals("精彩一刻", firstCloudVideo().fileDesc);
    }

    @Test
    public void cloudTabLogsInThenPagesTheGamesVideos() throws Exception {
        View panel = open();
        // The first shown view with id 1 in the panel is the cloud tab.
        click(in(panel, 1, 0)); // the cloud tab
        CloudVideoListLayout cloud = of(panel, CloudVideoListLayout.class);
        assertTrue(PluginHost.texts(cloud).contains("登录后查看云端视频"));
        click(find(R.id.login_linear));
        PluginHost.until(() -> PluginHost.texts(cloud).contains("暂无视频"));
        assertFalse(PluginHost.texts(cloud).contains("登录后查看云端视频"));
        // 25 more videos are added on the server, and a pull-down refresh loads the first page.
        for (int i = 0; i < 25; i++) GameServer.getInstance().addVideo(pkg, 1, "v" + i + ".mp4", 10, null);
        cloud.listView.setRefreshing(false); // pulled down
        PluginHost.until(() -> rows(cloud) > 20);
        int firstPage = rows(cloud);
        Field ff = QQGamePullToRefreshListView.class.getDeclaredField("footer");
        ff.setAccessible(true);
        // The list's private footer is read by reflection; its first child is the load-more
        // control.
        click(((ViewGroup) ff.get(cloud.listView)).getChildAt(0)); // load more
        PluginHost.until(() -> rows(cloud) > firstPage);
        // The 6 new rows are the remaining 5 videos and the "my videos" row.
        assertEquals(firstPage + 6, rows(cloud)); // 5 videos and "my videos"
        click(cloud.footerView); // no GameJoy: the host downloads it
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        PackageInfo gameJoy = new PackageInfo();
        gameJoy.packageName = "com.tencent.gamejoy";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gameJoy);
        click(cloud.footerView);
        // With GameJoy installed, the footer opens its cloud-video screen instead of asking for a
        // download.
        assertEquals("com.tencent.gamejoy.MY_ClOUD_VIDEO", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void aDeletedCloudVideoSaysSo() {
        // The adapter is built directly in shared mode, with a single video marked status 4.
        LocalVideoListAdapter adapter = new LocalVideoListAdapter(RuntimeEnvironment.getApplication(), LocalVideoListAdapter.MODE_SHARED);
        VideoInfo video = new VideoInfo();
        video.videoId = "v-deleted";
        video.videoStatus = 4;
        adapter.addVideos(new ArrayList<VideoInfo>(Collections.singletonList(video)));
        View row = adapter.getView(1, null, null);
        assertEquals("已删除…", ((TextView) row.findViewById(R.id.txt_total_time)).getText().toString());
    }

    @Test
    public void aTabStripWithoutTitlesLaysOut() {
        TotalTabLayout tabs = new TotalTabLayout(RuntimeEnvironment.getApplication());
        // Null titles must still let the strip build and lay out a first tab.
        tabs.initTabs(RuntimeEnvironment.getApplication(), null);
        tabs.layout(0, 0, 320, 40);
        assertNotNull(tabs.getTabView(0));
    }

    @Test
    public void deleteACloudVideo() throws Exception {
        System.setProperty("qmi.logined", "true");
        GameServer.getInstance().addVideo(pkg, 1, "others.mp4", 10, null);
        // The owner 20000 + run is this test's uin, so this video is the user's own.
        GameServer.getInstance().addVideo(pkg, 20000 + run, "mine.mp4", 10, null);
        View panel = open();
        click(in(panel, 1, 0));
        CloudVideoListLayout cloud = of(panel, CloudVideoListLayout.class);
        // Waits until both videos show a delete button.
        PluginHost.until(() -> in(cloud, R.id.upload_operation_cancle, 1) != null);
        int before = rows(cloud);
        click(in(cloud, R.id.upload_operation_cancle, 1)); // the other user's
        assertNotNull(text("确定删除？"));
        click(find(R.id.alert_dialog_positive_button));
        PluginHost.until(() -> text("删除失败！") != null);
        // The refused delete leaves the row count unchanged, while deleting the user's own video
        // removes exactly one row.
        assertEquals(before, rows(cloud));
        click(in(cloud, R.id.upload_operation_cancle, 0)); // mine
        click(find(R.id.alert_dialog_positive_button));
        PluginHost.until(() -> rows(cloud) < before);
        assertEquals(before - 1, rows(cloud));
    }

    @Test
    public void uploadRowsPauseCancelAndFail() throws Exception {
        System.setProperty("qmi.logined", "true");
        record("20240101120000", 0, 65, 300000);
        File b = record("20240101110000", 1, 5, 2000);
        View panel = open();
        local(panel);
        CloudVideoListLayout cloud = of(panel, CloudVideoListLayout.class);
        synchronized (GameServer.getInstance()) { // the server answers nothing meanwhile
            for (int i = 0; i < 2; i++) {
                // Sharing both recordings to QQ queues two uploads.
                click(in(of(panel, LocalVideoListLayout.class), R.id.share_icon, i));
                click(find(R.id.share_qq));
            }
            PluginHost.until(() -> in(cloud, R.id.upload_progress, 1) != null);
            // The second recording's file is deleted while its upload is still waiting.
            b.delete();
            ImageView pause = (ImageView) in(cloud, R.id.upload_operation_pause, 0);
            click(pause); // the next upload starts: its file is gone
            // Pausing swaps the icon to the continue drawable.
            assertEquals(R.drawable.upload_ic_continue, shadowOf(pause.getDrawable()).getCreatedFromResId());
            click(in(cloud, R.id.upload_operation_cancle, 0));
            assertNotNull(text("取消上传"));
            click(find(R.id.alert_dialog_positive_button));
            // After the first upload is cancelled, the second fails because its file is gone, and
            // the remaining row shows the retry icon with no progress row left.
            PluginHost.until(() -> PluginHost.texts(cloud).contains("上传失败"));
            assertNull(in(cloud, R.id.upload_progress, 1));
            assertEquals(R.drawable.upload_ic_retry, shadowOf(((ImageView) in(cloud, R.id.upload_operation_pause, 0)).getDrawable()).getCreatedFromResId());
        }
    }
}
