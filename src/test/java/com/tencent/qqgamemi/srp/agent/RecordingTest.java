/*
 * Drives screen recording end to end under Robolectric. Each test sets a device maker and model
 * and some system properties, then starts an SCRPlugin through startPlugin, which waits until the
 * plug-in settles on the expected record type. It then records through RecordTask with record and
 * checks the saved MP4 with jcodec. Events collects the task's callbacks from whichever thread
 * sends them, and until alternates running the main looper with short sleeps to wait for them.
 * After each test, clearHost stops the plug-in and clears the properties and debug flag the tests
 * set.
 */
package com.tencent.qqgamemi.srp.agent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import com.tencent.component.plugin.PluginHelper;
import com.tencent.component.plugin.PluginInfo;
import com.tencent.qqgamemi.root.RootHelper;
import com.tencent.qqgamemi.server.GameServer;
import com.tencent.qqgamemi.srp.RecordConfigManager;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.SrpSettings;
import com.tencent.qqgamemi.srp.VideoQualityPreset;
import com.tencent.qqgamemi.srp.WhiteListManager;
import com.tencent.qqgamemi.srp.agent.root.RootRecordAgent;
import com.tencent.qqgamemi.srp.agent.sdk.SdkRecordAgent;
import com.tencent.qqgamemi.srp.util.DebugUtil;

import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Recordings through RecordTask with the agent SCRPlugin chooses; the screen is 320x470, and with
 *  no server config for the model the built-in presets (half, third, quarter) apply. */
@RunWith(RobolectricTestRunner.class)
public class RecordingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Fields are volatile because they are written on whatever thread reports the callback and
     * read by the test thread inside until.
     */
    static class Events implements RecordTaskListener, StartCallback {
        /**
         * Stays null until onStartResult answers, so record can wait for either outcome.
         */
        volatile Boolean started;
        volatile String saved;
        volatile float progress;
        volatile boolean warned, critical;
        RecordTask task;
        public void onStartResult(boolean ok) { started = ok; }
        public void onRecordSaved(String path) { saved = path; }
        public void onEncodeProgress(float p) { progress = p; }
        public void onRecordFailed(int code) { }
        public void onSpaceWarning() { warned = true; }
        public void onSpaceCritical() { critical = true; task.stop(); } // as the UI does
        public void onRecordStopped() { }
        public void onStateChanged(int prev, int cur) { }
    }

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Every test starts with mounted external storage reporting 500 MB free, above the lower
        // levels that initRefusals and spaceWatchWarnsThenStops set.
        freeMb(500);
    }

    @After
    public void clearHost() {
        SCRPlugin.getInstance().onStop(); // the host stops the plug-in: its panels close
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("qmi.embedSdk");
        System.clearProperty("qmi.rooted");
        System.clearProperty("qmi.engine.type");
        System.clearProperty("qmi.engine.version");
        System.clearProperty("qmi.platformVersion");
        // Clears the debug flag that rootRecordingFollowsTheQualitySetting forces, so later tests
        // see it unset again.
        ReflectionHelpers.setStaticField(DebugUtil.class, "sDebuggable", null);
    }

    private void freeMb(int mb) {
        // Registers mb * 256 blocks as total, free and available. Robolectric's StatFs shadow uses
        // 4096-byte blocks, so 256 blocks make 1 MB, and 500 gives 128000 blocks.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), mb * 256, mb * 256, mb * 256);
    }

    private void until(Callable<Boolean> done) throws Exception {
        // Up to 1000 rounds of running the main looper and sleeping 10 ms, about ten seconds,
        // because callbacks may come both from worker threads and from work posted to the main
        // thread. The final assert fails the test if the condition never held.
        for (int i = 0; i < 1000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    /** The host loads the plug-in on a device of this maker and model and starts it. */
    private SCRPlugin startPlugin(String man, String model, int expectedType) throws Exception {
        ShadowBuild.setManufacturer(man);
        ShadowBuild.setModel(model);
        final SCRPlugin plugin = new SCRPlugin();
        PluginInfo info = new PluginInfo();
        info.version = 1;
        info.versionName = "1.0";
        info.nativeLibraryDir = app.getApplicationInfo().nativeLibraryDir;
        plugin.attach(app, info, new PluginHelper());
        if (SCRPlugin.getInstance() != null) { // the white list is read at process load; reload it
            new File(app.getFilesDir(), WhiteListManager.WHITE_LIST_FILE).delete();
            WhiteListManager.getInstance().init(app);
        }
        plugin.onCreate();
        plugin.onStart();
        // For type 0, where recording is available, it also waits until some broadcast receiver is
        // registered on the application. Refusal types need only the type to match.
        until(() -> plugin.getRecordType() == expectedType
                && (expectedType != 0 || !shadowOf(app).getRegisteredReceivers().isEmpty()));
        return plugin;
    }

    private Events record(SCRPlugin plugin, long ms) throws Exception {
        final Events e = new Events();
        e.task = new RecordTask(plugin.getRecordAgent());
        e.task.setListener(e);
        e.task.start(e);
        // On a refused start (started false) it returns at once without stopping, so e.saved stays
        // null.
        until(() -> e.started != null);
        if (e.started) {
            // Records for ms milliseconds of wall time, then stops and waits until the file is
            // reported saved.
            Thread.sleep(ms);
            e.task.stop();
            until(() -> e.saved != null);
        }
        return e;
    }

    /** Checks the saved video's size, and its frame rate against the quality setting's. */
    private static void assertVideo(String path, int width, int height) throws Exception {
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tencent/shouyoubao/ScreenRecord/";
        // The path must be the record directory, then 14 digits, a dash, the package
        // com.example.game and .mp4. Dots in the directory are escaped so they match only
        // themselves.
        assertTrue(path, path.matches(dir.replace(".", "\\.") + "\\d{14}-com\\.example\\.game\\.mp4"));
        DemuxerTrackMeta meta = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(new File(path)))
                .getVideoTracks().get(0).getMeta();
        Size size = meta.getVideoCodecMeta().getSize();
        assertEquals(width + "x" + height, size.getWidth() + "x" + size.getHeight());
        // The frame rate is total frames divided by total duration, and it may differ from the
        // quality preset's frameRate by at most 0.5.
        assertEquals(SrpSettings.getInstance().getVideoQuality().frameRate, meta.getTotalFrames() / meta.getTotalDuration(), 0.5);
    }

    @Test
    public void rootRecordingFollowsTheQualitySetting() throws Exception {
        ReflectionHelpers.setStaticField(DebugUtil.class, "sDebuggable", true); // a debug build reinstalls the root helper
        SCRPlugin plugin = startPlugin("samsung", "SM-G9500", 0);
        assertTrue(plugin.getRecordAgent() instanceof RootRecordAgent);
        // The root agent must have run the chmod that makes the helper binary executable.
        assertTrue(RootHelper.commands.contains("chmod 755 /system/bin/mmcodec-scp"));
        SrpSettings.getInstance().setVideoQuality(VideoQualityPreset.PRESET_HALF);
        assertEquals(VideoQualityPreset.PRESET_HALF.bitRate, SrpSettings.getInstance().buildVideoParams().videoBitRate);
        Events e = record(plugin, 300);
        // Half of 320x470 is 160x235, and the recorded height is expected as the even 236.
        assertVideo(e.saved, 160, 236);
        // Encoding progress must have reached exactly 100 by the time the file is saved.
        assertEquals(100f, e.progress, 0f);
        SrpSettings.getInstance().setVideoQuality(VideoQualityPreset.PRESET_THIRD);
        // A third of 320x470 is about 106.7x156.7, expected as 106x156.
        assertVideo(record(plugin, 100).saved, 106, 156);
    }

    @Test
    public void sdkRecordingFromTheGameEngine() throws Exception {
        System.setProperty("qmi.embedSdk", "true");
        SCRPlugin plugin = startPlugin("Xiaomi", "MI 6", 0);
        assertTrue(plugin.getRecordAgent() instanceof SdkRecordAgent);
        SrpSettings.getInstance().setVideoQuality(VideoQualityPreset.PRESET_QUARTER);
        // A quarter of 320x470 is 80x117.5, expected as 80x118.
        assertVideo(record(plugin, 300).saved, 80, 118);
    }

    @Test
    public void initRefusals() throws Exception {
        System.setProperty("qmi.rooted", "false");
        // Each refusal leaves its own record type. First the device is not rooted. Then, with root
        // restored, only 40 MB is free. Last comes a model that gets no agent.
        startPlugin("samsung", "SM-G9500", SCRPlugin.RECORD_NOT_ROOT);
        System.clearProperty("qmi.rooted");
        freeMb(40);
        startPlugin("samsung", "SM-G9500", SCRPlugin.RECORD_NOT_SPACE);
        // The model "P10" alone does not match the white list's "HUAWEI P10", so no agent is
        // created.
        assertNull(startPlugin("HUAWEI", "P10", SCRPlugin.RECORD_NOT_SUPPORT).getRecordAgent());
    }

    @Test
    public void spaceWatchWarnsThenStops() throws Exception {
        SCRPlugin plugin = startPlugin("samsung", "SM-G9500", 0);
        final Events e = new Events();
        e.task = new RecordTask(plugin.getRecordAgent());
        e.task.setListener(e);
        // The task is started without waiting for its answer, and the free space is lowered while
        // it records.
        e.task.start(e);
        freeMb(80);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // With 80 MB free, the warning fires within one second of main-looper time while the task
        // keeps recording.
        assertTrue(e.warned && !e.critical && e.task.isBusy());
        // With 30 MB free, the critical callback fires, and the Events handler stops the task, so
        // a non-empty file is still saved.
        freeMb(30);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(e.critical);
        until(() -> e.saved != null);
        assertTrue(new File(e.saved).length() > 0);
    }

    @Test
    public void failedStartIsCounted() throws Exception {
        SCRPlugin plugin = startPlugin("samsung", "SM-G9500", 0);
        // the statistics outlive earlier tests' plug-ins: they count in this one's settings
        ReflectionHelpers.setField(RecordStatistics.getInstance(), "prefs", app.getSharedPreferences("qmi.srp.setting", Context.MODE_PRIVATE));
        // no report mail: one was sent just now and the network is down
        app.getSharedPreferences("qmi.srp.setting", Context.MODE_PRIVATE).edit()
                .putLong("srp_last_log_report_time", System.currentTimeMillis()).commit();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        File dir = new File(SrpSettings.getInstance().getRecordDir());
        dir.delete();
        dir.createNewFile(); // the output cannot be written
        // With 0 ms, the start fails, so record returns without stopping or waiting for a file.
        Events e = record(plugin, 0);
        assertFalse(e.started);
        assertFalse(e.task.isBusy());
        // The failure count in the settings goes from 0 to 1, which is seen here because the
        // statistics' prefs were pointed at this file above.
        assertEquals(1, app.getSharedPreferences("qmi.srp.setting", Context.MODE_PRIVATE).getInt("srp_record_failed_count", 0));
    }

    @Test
    public void serverConfigForTheModelSetsTheSize() throws Exception {
        // The config for model "Xiaomi MI 6" sets resolutionRatio 0.4 under high, and it is loaded
        // before the plug-in starts.
        GameServer.getInstance().load(new JSONObject("{recordingConf: [{model: 'Xiaomi MI 6', qualities:"
                + " {high: {resolutionRatio: 0.4, frameRate: 12, bitRate: 2}}}]}"));
        SCRPlugin plugin = startPlugin("Xiaomi", "Xiaomi MI 6", 0); // its model holds the maker's name
        // The config arrives in the background. The test waits for it, then checks that it was
        // also written to srp_rcord_config.json in the files directory.
        until(() -> RecordConfigManager.getInstance().getConfig() != null);
        File saved = new File(app.getFilesDir(), "srp_rcord_config.json");
        assertTrue(new String(Files.readAllBytes(saved.toPath()), "UTF-8").contains("Xiaomi MI 6"));
        SrpSettings.getInstance().setVideoQuality(VideoQualityPreset.PRESET_HALF);
        // With ratio 0.4, 320x470 gives 128x188, instead of the 160x236 that the half preset gave
        // without a server config.
        assertVideo(record(plugin, 100).saved, 128, 188);
        // Replaces the loaded config with an empty list, so later tests fall back to the built-in
        // presets.
        RecordConfigManager.getInstance().parseConfig("{list: []}");
    }

    @Test
    public void whiteListAndGameEngineChooseTheMode() throws Exception {
        // the asset lists "HUAWEI P10" (upper case, with the maker's name): root off, SDK on
        System.setProperty("qmi.embedSdk", "true");
        assertTrue(startPlugin("HUAWEI", "HUAWEI P10", 0).getRecordAgent() instanceof SdkRecordAgent); // Unity3d
        // A cocos2d-x engine at 2.2.3 with platform version 100 is still accepted for SDK
        // recording.
        System.setProperty("qmi.engine.type", "cocos2d-x");
        System.setProperty("qmi.engine.version", "2.2.3");
        System.setProperty("qmi.platformVersion", "100");
        assertTrue(startPlugin("HUAWEI", "HUAWEI P10", 0).getRecordAgent() instanceof SdkRecordAgent);
        System.setProperty("qmi.engine.version", "3.0"); // only 2.x before platform 151; no root: none
        startPlugin("HUAWEI", "HUAWEI P10", SCRPlugin.RECORD_NOT_SUPPORT);
        // the server's list, asked for at each start, overrides the asset for the next load
        GameServer.getInstance().load(new JSONObject("{whiteList: [{model: 'HUAWEI P10', root: true, sdk: false}]}"));
        // This start still refuses because the white list in use was read before the server's
        // answer. The test waits for the server's list (root on, SDK off) to land, then runs
        // onCreate again, which now picks the root agent.
        SCRPlugin plugin = startPlugin("HUAWEI", "HUAWEI P10", SCRPlugin.RECORD_NOT_SUPPORT);
        until(() -> WhiteListManager.getInstance().isRootEnabled() && !WhiteListManager.getInstance().isSdkEnabled());
        plugin.onCreate();
        assertTrue(plugin.getRecordAgent() instanceof RootRecordAgent);
    }
}
