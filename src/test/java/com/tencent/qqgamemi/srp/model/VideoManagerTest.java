/*
 * Runs VideoManager's requests under Robolectric with a logged-in user and a new game package for
 * each test. The requests go to GameServer.getInstance(), and the replies come back to a Handler
 * on its own thread. reply takes the next message from the queue that handler fills and checks its
 * what, and page and seed build on it to list and add cloud videos. The tests cover paging and
 * deletion, replies whose bodies lack lists, failures, share and play URLs, comments and likes,
 * and local videos in the record directory.
 */
package com.tencent.qqgamemi.srp.model;

import static org.junit.Assert.*;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import org.robolectric.RuntimeEnvironment;

import com.tencent.component.plugin.PluginHelper;
import com.tencent.component.plugin.PluginInfo;
import com.tencent.component.protocol.ProtocolResponse;
import com.tencent.qqgamemi.protocol.MsgHandle;
import com.tencent.qqgamemi.server.GameServer;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.util.SysUtil;
import com.tencent.qqgamemi.srp.util.VideoGroup;
import com.tencent.qqgamemi.srp.util.VideoUtil;
import com.tencent.qqgamemi.srp.video.GetUserVideoListRequest;
import com.tencent.qqgamemi.srp.video.GetVideoInfoRequest;
import com.tencent.qqgamemi.srp.video.GetVideoListRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import TelreZo.*;

/** VideoManager's jobs, sent through the host's MsgHandle to the game-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoManagerTest {
    /**
     * Counts setups so each test gets its own package name: com.example.game1, then 2, and so on.
     * It is static because JUnit makes a new instance for each test.
     */
    private static int games;
    private final LinkedBlockingQueue<Message> replies = new LinkedBlockingQueue<Message>();
    private Handler handler;
    private VideoManager vm;
    private String pkg;

    @Before
    public void setUp() {
        // These properties set the login state and current game package for the plug-in, and
        // clearHost removes them after each test.
        System.setProperty("qmi.logined", "true");
        pkg = "com.example.game" + (++games);
        System.setProperty("qmi.game.package", pkg);
        SCRPlugin plugin = new SCRPlugin();
        PluginInfo info = new PluginInfo();
        info.version = 7;
        plugin.attach(RuntimeEnvironment.getApplication(), info, new PluginHelper());
        plugin.onCreate();
        HandlerThread thread = new HandlerThread("replies");
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copies the message, because the looper recycles the original once handleMessage
                // returns, and queues the copy for the test thread.
                replies.add(Message.obtain(msg));
            }
        };
        vm = VideoManager.getInstance();
    }

    @After
    public void clearHost() {
        System.clearProperty("qmi.logined");
        System.clearProperty("qmi.game.package");
    }

    private Message reply(int what) throws InterruptedException {
        // Waits up to 10 seconds for the next reply and fails if none comes or its what differs,
        // so replies are consumed strictly in order.
        Message m = replies.poll(10, TimeUnit.SECONDS);
        assertNotNull("no reply, expected " + what, m);
        assertEquals(what, m.what);
        return m;
    }

    private List<VideoInfo> page(int offset) throws InterruptedException {
        vm.requestVideoList(pkg, offset, 20, handler);
        // The list reply's obj is an ArrayList whose first element is a ScanResult holding the
        // page of videos.
        return ((ScanResult) ((ArrayList) reply(8400).obj).get(0)).videoList;
    }

    private String seed(int n) {
        String id = null;
        for (int i = 0; i < n; i++) {
            // Adds n videos for the package under uin 10001, named clip0.mp4 upwards, and returns
            // the id of the last one added.
            id = GameServer.getInstance().addVideo(pkg, 10001, "clip" + i + ".mp4", 3, null);
        }
        return id;
    }

    @Test
    public void cloudListPagesByOffsetAndDeletesOwnVideo() throws Exception {
        String newest = seed(25);
        // With 25 videos and 20 per page, offset 0 gives 20 videos and offset 20 gives the last 5,
        // ending with the first one seeded, clip0.mp4.
        assertEquals(20, page(0).size());
        List<VideoInfo> second = page(20);
        assertEquals(5, second.size());
        assertEquals("clip0.mp4", second.get(4).fileName);

        vm.requestDeleteVideo(pkg, newest, handler);
        // A successful delete replies with what 8412 and obj 0. With 24 videos left, the second
        // page then holds 4.
        assertEquals(0, reply(8412).obj);
        assertEquals(4, page(20).size());
    }

    @Test
    public void listRepliesWithoutPackageListsReachTheHandler() throws Exception {
        ArrayList pkgs = new ArrayList();
        pkgs.add(pkg);
        // Calls onSuccess directly with response bodies that carry no lists. The handler must
        // still get a reply with an empty list for both the video list and the user video list.
        vm.onSuccess(134, new GetVideoListRequest(handler, pkgs, 0, 20), new ProtocolResponse(0, "ok", 0, new TBodyGetVideoListRsp()));
        assertTrue(((List) reply(8400).obj).isEmpty());
        vm.onSuccess(133, new GetUserVideoListRequest(handler, 10001, 0, 20), new ProtocolResponse(0, "ok", 0, new TBodyGetUserVideoListRsp()));
        assertTrue(((List) reply(8414).obj).isEmpty());
    }

    @Test
    public void failedReplyReachesFailureMessage() throws Exception {
        seed(1);
        vm.requestDeleteVideo(pkg, "v-unknown", handler);
        // Deleting an unknown id answers with what 8413 instead of 8412.
        reply(8413);
        vm.requestVideoShareUrl(handler, "v-unknown");
        Message m = reply(10201);
        // For the failed share-URL request, the server's error code comes back in arg1.
        assertEquals(GameServer.ERR_NO_VIDEO, m.arg1);
        assertEquals(144, m.arg2);
        // After logging out, the comment fails with the not-logged-in error, while seed still adds
        // a video because it goes straight to the server.
        System.setProperty("qmi.logined", "false");
        vm.requestVideoComment(seed(1), "hi", 0, handler);
        assertEquals(GameServer.ERR_NOT_LOGGED_IN, reply(8411).arg1);
    }

    @Test
    public void shareUrlPlayUrlAndShareRights() throws Exception {
        File clip = File.createTempFile("clip", ".mp4");
        // The clip holds three bytes, so reading from the play URL later returns exactly 3.
        new FileOutputStream(clip).write(new byte[] {1, 2, 3});
        String id = GameServer.getInstance().addVideo(pkg, 10001, "clip.mp4", 3, clip);
        vm.requestVideoShareUrl(handler, id);
        String share = ((TBodyGetVideoShareUrlRsp) reply(10200).obj).videoShareUrl;
        assertTrue(share.startsWith("http://127.0.0.1:"));
        vm.requestVideoPlayUrl(id, 1, handler);
        InputStream in = new URL(((TBodyGetVideoPlayUrlRsp) reply(8406).obj).playUrl).openStream();
        assertEquals(3, in.read(new byte[8]));
        in.close();

        vm.requestShareRights(handler);
        TShareRights right = (TShareRights) ((TShareRightsConfRsp) reply(10202).obj).rights.get(pkg);
        // The share rights for this package must carry the same wxAppId that SysUtil.getWxAppId
        // reads from the plug-in's context.
        assertEquals(right.wxAppId, SysUtil.getWxAppId(SCRPlugin.getInstance().getContext()));
    }

    @Test
    public void commentsPraiseAndLists() throws Exception {
        seed(2);
        String id = seed(1);
        vm.requestVideoComment(id, "nice", 0, handler);
        // A new comment must come back with a positive commId.
        assertEquals(1, ((TBodyAddVCommentRsp) reply(8410).obj).commId > 0 ? 1 : 0);
        vm.requestVideoCommentList(id, 0, handler, false);
        // The comment-list reply, like the hot and pop list replies below, carries an Object[]
        // whose second element is the response body.
        TBodyGetVCommListRsp comments = (TBodyGetVCommListRsp) ((Object[]) reply(8404).obj)[1];
        assertEquals("nice", ((TComment) comments.commList.get(0)).content);

        vm.setVideoLike(id, 1, 0, handler);
        reply(8408);
        // After two setVideoLike calls that differ only in the third argument, the video ends with
        // one like and one praiser, as the checks below show.
        vm.setVideoLike(id, 1, 1, handler);
        reply(8408);
        vm.requestHotVideoList(0, handler, false);
        TBodyGetHotVideoListRsp hot = (TBodyGetHotVideoListRsp) ((Object[]) reply(8416).obj)[1];
        // The liked video heads the hot list.
        assertEquals(id, ((TPopVideoInfo) hot.videoBaseInfos.get(0)).videoInfo.videoId);
        vm.requestPopVideoList(pkg, -128, handler, false);
        TBodyGetPopVideoListRsp pop = (TBodyGetPopVideoListRsp) ((Object[]) reply(8417).obj)[1];
        // Three videos of this package: two from the first seed and one from the second.
        assertEquals(3, pop.videoBaseInfos.size());
        assertEquals(1, ((TPopVideoInfo) pop.videoBaseInfos.get(0)).videoInfo.likeNum);

        // GetVideoInfoRequest is sent straight through MsgHandle, not through a VideoManager
        // method, and its reply still reaches the handler.
        MsgHandle.sendPluginProtocol(new GetVideoInfoRequest(handler, id));
        assertEquals(1, ((TBodyGetVideoInfoRsp) reply(8418).obj).praiserList.size());
        vm.requestUserVideoList(10001, 0, 100, handler);
        // At least the three videos seeded here under uin 10001 must be listed.
        assertTrue(((List) reply(8414).obj).size() >= 3);
    }

    @Test
    public void localVideosGroupedByDayAndLinkedInScrdb() throws Exception {
        // The record directory is read from VideoManager's private recordDir field by reflection,
        // so the files land where the manager scans.
        java.lang.reflect.Field recordDir = VideoManager.class.getDeclaredField("recordDir");
        recordDir.setAccessible(true);
        File dir = (File) recordDir.get(vm);
        dir.mkdirs();
        long day = 24L * 3600 * 1000;
        for (int i = 0; i < 3; i++) {
            File f = new File(dir, "2015030" + i + "120000-" + pkg + ".mp4");
            new FileOutputStream(f).write(new byte[] {(byte) i});
            // i / 2 is 0, 0 and 1, so the first two files share one modification time and the
            // third is a day earlier. That gives two date groups, the first holding two videos.
            f.setLastModified(1425816000000L - (i / 2) * day);
            // Each file gets a duration of 5000 in Robolectric's metadata retriever, so it can be
            // read as a video.
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(f.getPath()),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        }
        String path = new File(dir, "20150300120000-" + pkg + ".mp4").getPath();
        // Links cloud id cloud-1 to the first file. In the scanned list below, the first video is
        // expected to come back marked shared.
        vm.saveLocalVideo("cloud-1", path);
        assertEquals(path, vm.findLocalVideo("cloud-1").localUrl);

        vm.loadLocalVideos(pkg, handler);
        // loadLocalVideos puts the ScanResult directly in obj, not inside a list as
        // requestVideoList does, and the what is not checked here.
        List<VideoInfo> videos = ((ScanResult) replies.poll(10, TimeUnit.SECONDS).obj).videoList;
        assertEquals(3, videos.size());
        assertTrue(videos.get(0).shared);
        List<VideoGroup> groups = VideoUtil.groupByDate(SCRPlugin.getInstance().getContext(), videos);
        assertEquals(2, groups.size());
        assertEquals(2, groups.get(0).getVideos().size());

        // Moving the link to cloud-2 drops cloud-1, and deleteLocalVideos then removes cloud-2's
        // link.
        vm.updateLocalVideo("cloud-1", "cloud-2");
        assertNull(vm.findLocalVideo("cloud-1"));
        vm.deleteLocalVideos("cloud-2");
        assertNull(vm.findLocalVideo("cloud-2"));
    }
}
