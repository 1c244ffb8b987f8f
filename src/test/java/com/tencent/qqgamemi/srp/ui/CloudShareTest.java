package com.tencent.qqgamemi.srp.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.taf.jce.JceInputStream;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXVideoObject;
import com.tencent.msdk.WeGameNotifyGame;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.qqgamemi.host.PluginHost;
import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.server.GameServer;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.share.ShareHelper;
import com.tencent.qqgamemi.srp.util.SysUtil;
import com.tencent.qqgamemi.srp.wxshare.WeChatShare;

import TelreZo.VideoPlayInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A cloud video of the current game, shared and played from the cloud tab's own rows. */
@RunWith(RobolectricTestRunner.class)
public class CloudShareTest {
    /**
     * The Robolectric application, whose shadow records started activities and holds the fake
     * package manager that GameJoy is installed into or removed from.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The id GameServer gives the seeded video; tests look for it in share URLs, intent extras and
     * the decoded player info.
     */
    private String vid;

    @Before
    public void seed() {
        // Set before any plug-in starts, so the cloud tab lists videos without asking the user to
        // log in; stop clears it again.
        System.setProperty("qmi.logined", "true");
        vid = GameServer.getInstance().addVideo("com.example.game", 10001, "boss.mp4", 10, null);
        // Both capture lists are static and outlive a test, so they are emptied here and index 0
        // is the first thing this test sends.
        WXAPIFactory.SENT.clear();
        WGPlatform.SHARES.clear();
    }

    @After
    public void stop() throws Exception {
        SCRPlugin.getInstance().onStop();
        // Idling runs anything still queued on the main looper, so no work from this test leaks
        // into the next one.
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("qmi.embedSdk");
        System.clearProperty("qmi.logined");
        System.clearProperty("msdk.version");
        WeGameNotifyGame.getInstance().setObserver(null);
        // Restores both WeChat and QQ rights, because shareRightsAreFetchedSavedAndGateTheChooser
        // narrows them to WeChat only.
        rights(true, true);
    }

    private static void rights(boolean wx, boolean qq) throws Exception {
        GameServer.getInstance().load(new JSONObject().put("shareRights", new JSONObject().put("com.example.game",
                new JSONObject().put("wx", wx).put("qq", qq).put("appId", "1042").put("wxAppId", "wx42"))));
    }

    /** A view shown in the cloud tab's page (cloudTab) or in any window. */
    private static View find(int id, boolean cloudTab) {
        // Windows are searched in list order and the first shown match wins; a match that exists
        // but is hidden is skipped and the search moves on.
        for (View w : PluginHost.windows()) {
            // With cloudTab set, the whole window is not searched, so a share icon on a local-tab
            // row can never be matched.
            View v = cloudTab ? null : w.findViewById(id);
            ViewGroup pager = w.findViewById(R.id.vPager);
            for (int i = 0; cloudTab && pager != null && i < pager.getChildCount(); i++) {
                // Only the pager's CloudVideoListLayout child is searched; if several children
                // matched, the last one checked would win for that window.
                if (pager.getChildAt(i) instanceof CloudVideoListLayout) v = pager.getChildAt(i).findViewById(id);
            }
            if (v != null && v.isShown()) return v;
        }
        return null;
    }

    /** Starts the plug-in; the UI manager outlives earlier tests' plug-ins, so it is pointed at this one's context. */
    private static void start() {
        PluginHost.start();
    }

    /** Starts the plug-in, opens the video manager from the toolbar and waits for the cloud rows. */
    private void open() {
        start();
        find(R.id.btn_video_list, false).performClick();
        // A shown share icon in the cloud tab means the seeded video's row has loaded.
        PluginHost.until(() -> find(R.id.share_icon, true) != null);
    }

    /** The cloud row's share icon, then a target of the chooser. */
    private void share(int target) {
        find(R.id.share_icon, true).performClick();
        // The chooser's cancel button serves as the sign that the chooser is open; the chosen
        // target may be missing when share rights hide it.
        PluginHost.until(() -> find(R.id.actionSheetCancelButton, false) != null);
        find(target, false).performClick();
    }

    private boolean shows(String text) {
        // A plain substring test on all the text PluginHost.screen gathers from the open windows.
        return PluginHost.screen().contains(text);
    }

    private void gameJoy(boolean installed) {
        PackageInfo info = new PackageInfo();
        info.packageName = SysUtil.GAME_JOY_PACKAGE;
        // Installing or deleting the package in the shadow package manager decides whether the
        // plug-in finds GameJoy.
        if (installed) shadowOf(app.getPackageManager()).installPackage(info);
        else shadowOf(app.getPackageManager()).deletePackage(info.packageName);
    }

    private boolean downloadAsked() {
        // Robolectric resets ShadowLog between tests, so only download requests made in the
        // current test are counted.
        return ShadowLog.getLogsForTag("QMiApi").stream().anyMatch(l -> l.msg.contains("download host app, from screencapshare"));
    }

    private static boolean registered() {
        return ShadowLog.getLogsForTag("WeChatStandIn").stream().anyMatch(l -> l.msg.equals("registerApp wx42"));
    }

    @Test
    public void shareRightsAreFetchedSavedAndGateTheChooser() throws Exception {
        // With the SDK embedded, shares go through the WeChat API and MSDK; without it,
        // withoutTheSdkGameJoySharesOrIsDownloaded shows them going to GameJoy instead.
        System.setProperty("qmi.embedSdk", "true");
        rights(true, false);
        start();
        // Polls until the rights have been fetched and the WeChat app id can be read back.
        PluginHost.until(() -> SysUtil.getWxAppId(app) != null);
        app.getSharedPreferences("shareAuth", 0).edit().clear().commit(); // none saved when the manager opens
        find(R.id.btn_video_list, false).performClick();
        // Waits for both the cloud row and the WeChat registration, which happens once the manager
        // has the rights again.
        PluginHost.until(() -> find(R.id.share_icon, true) != null && registered());
        assertTrue(registered());
        assertEquals("wx42", SysUtil.getWxAppId(app));
        // With wx true and qq false, WeChat share is allowed and QQ share is not.
        assertTrue(SysUtil.hasWxShare(app) && !SysUtil.hasQqShare(app));
        find(R.id.share_icon, true).performClick();
        PluginHost.until(() -> find(R.id.wx_friend, false) != null);
        // Both WeChat targets are shown, and neither QQ nor Qzone is.
        assertNotNull(find(R.id.wx_circle, false));
        assertNull(find(R.id.share_qq, false));
        assertNull(find(R.id.share_qzone, false));
    }

    @Test
    public void wechatMomentsGetsTheShareUrlTitleAndThumbnailAndAnswers() throws Exception {
        System.setProperty("qmi.embedSdk", "true");
        open();
        share(R.id.wx_circle);
        // Waits for the sent request and for the success message the plug-in shows once WeChat
        // answers.
        PluginHost.until(() -> !WXAPIFactory.SENT.isEmpty() && shows("发送成功"));
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.SENT.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertTrue(((WXVideoObject) req.message.mediaObject).videoUrl.matches("http://127\\.0\\.0\\.1:\\d+/share/" + vid));
        assertEquals("视频分享", req.message.title);
        assertTrue(req.message.description.length() > 0);
        // The thumbnail travels as encoded bytes; decoding them gives a 150x150 bitmap.
        Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
        assertEquals(150, thumb.getWidth());
        assertEquals(150, thumb.getHeight());
        assertTrue(shows("发送成功"));
    }

    @Test
    public void qzoneGoesThroughMsdk() throws Exception {
        System.setProperty("qmi.embedSdk", "true");
        open();
        share(R.id.share_qzone);
        PluginHost.until(() -> !WGPlatform.SHARES.isEmpty());
        // MSDK shares are logged as one line: scene, then title, url and img fields.
        String sent = WGPlatform.SHARES.get(0);
        assertTrue(sent, sent.startsWith("QQScene_QZone title=视频分享 "));
        // Both the page URL and the cover URL carry the video id; the cover sits under /pic/ as a
        // .jpg.
        assertTrue(sent, sent.matches(".* url=http://127\\.0\\.0\\.1:\\d+/share/" + vid + " img=http://.*/pic/" + vid + "\\.jpg"));
    }

    @Test
    public void withoutTheSdkGameJoySharesOrIsDownloaded() {
        gameJoy(true);
        open();
        share(R.id.wx_friend);
        // Without the embedded SDK, the WeChat friend target launches GameJoy's share activity
        // with the video's fields as extras.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.gamejoy.SHARE_SYB_VIDEO", intent.getAction());
        assertEquals(vid, intent.getStringExtra("SHARE_VIDEO_VID"));
        assertTrue(intent.getStringExtra("SHARE_VIDEO_IMG_URL").endsWith("/pic/" + vid + ".jpg"));
        assertEquals("", intent.getStringExtra("SHARE_VIDEO_CONTENT"));
        assertEquals("boss.mp4", intent.getStringExtra("SHARE_VIDEO_TITLE"));
        assertEquals(2, intent.getIntExtra("CHATPLUGIN_SHARE_TYPE", -1));
        gameJoy(false);
        // The same chooser with GameJoy gone: the QQ target starts nothing and asks the host to
        // download it.
        share(R.id.share_qq);
        // The intent checked above was already taken from the queue, so null here means this share
        // started nothing new.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(downloadAsked());
    }

    @Test
    public void playOpensGameJoysPlayerOrIsDownloaded() throws Exception {
        gameJoy(true);
        open();
        find(R.id.video_cover, true).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.gamejoy.VIDEO_PLAYER", intent.getAction());
        // The extra is JCE-encoded: tag 0 holds the class name, and tag 1 holds the serialized
        // VideoPlayInfo, which readFrom then decodes.
        JceInputStream wup = new JceInputStream(intent.getByteArrayExtra("VideoPlayerActivity.qmi.videoInfo"));
        assertEquals(VideoPlayInfo.class.getName(), wup.readString(0, true));
        VideoPlayInfo info = new VideoPlayInfo();
        info.readFrom(new JceInputStream(wup.read(new byte[0], 1, true)));
        assertEquals(vid, info.videoId);
        assertEquals("boss.mp4", info.fileName);
        gameJoy(false);
        // The same cover clicked again after GameJoy is removed must start no player and must
        // request the download instead.
        find(R.id.video_cover, true).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(downloadAsked());
    }

    @Test
    public void oldMsdkStillTellsTheGameAfterTwoWeChatShares() throws Exception {
        System.setProperty("qmi.embedSdk", "true");
        System.setProperty("msdk.version", "2.0.4a"); // below 2.0.5: each WeChat share wraps the game's observer
        // A CopyOnWriteArrayList can be appended to from whatever thread the observer is called
        // on.
        List<Object> heard = new CopyOnWriteArrayList<Object>();
        // A dynamic proxy stands in for the game's observer; it records the first argument of each
        // OnShareNotify call and returns null for every method.
        WeGameNotifyGame.getInstance().setObserver((WGPlatformObserver) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WGPlatformObserver.class}, (proxy, method, args) -> {
                    if (method.getName().equals("OnShareNotify")) heard.add(args[0]);
                    return null;
                }));
        open();
        share(R.id.wx_friend);
        share(R.id.wx_friend);
        share(R.id.share_qq);
        // By the time the QQ share reaches MSDK, the game's own observer has been called exactly
        // once, even after two WeChat shares wrapped it.
        PluginHost.until(() -> !WGPlatform.SHARES.isEmpty());
        assertEquals(1, heard.size());
    }

    @Test
    public void textToTheTimelineGoesToMoments() {
        start();
        // Registers directly with the wx app id, so this test needs no share-rights fetch.
        WeChatShare.getInstance().registerApp(app, "wx42");
        // The call returns true and sends a request whose scene is the WeChat timeline.
        assertTrue(WeChatShare.getInstance().shareTextToTimeline("title", "text"));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) WXAPIFactory.SENT.get(0)).scene);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes for real, so a page that is no image gives no bitmap
    public void aThumbnailThatIsNoImageGivesNone() throws Exception {
        start();
        // A temp HTML file gives downloadThumbnail a file URI, so the content is read from disk
        // without any network call.
        File page = File.createTempFile("thumb", ".html");
        Files.write(page.toPath(), "<html>not an image</html>".getBytes("UTF-8"));
        assertNull(ShareHelper.downloadThumbnail(page.toURI().toString()));
    }
}
