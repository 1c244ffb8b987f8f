// Stand-in for the host app's platform API: facts about the current game, the user and the
// host's mode, read from system properties (see the README), plus sign-in and the game engine:
// in SDK mode the engine draws frames on its own thread while the plug-in records it.
package com.tencent.qqgamemi.plugin.api;

import android.content.Context;
import android.util.Log;

import com.tencent.qqgamemi.login.LoginCallBack;

import java.util.Arrays;

public class QMiApi {

    private static final String TAG = "QMiApi";

    private static QMiApi sInstance;

    private GameEngineCallback mGameEngineCallback;

    private volatile Thread mGameThread;

    private QMiApi() {
    }

    public static synchronized QMiApi getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new QMiApi();
        }
        return sInstance;
    }

    /** Engine type, then its version when one is set, e.g. "cocos2d-x-2.2.3". */
    public static String getGameEngineType() {
        String type = System.getProperty("qmi.engine.type", "unity3d");
        String version = System.getProperty("qmi.engine.version", "");
        return version.length() == 0 ? type : type + "-" + version;
    }

    public static String getGameApkPath() {
        return System.getProperty("qmi.gameApkPath", "");
    }

    public static boolean isLogined() {
        return Boolean.getBoolean("qmi.logined");
    }

    public static void startDownLoadGameJoy(String from) {
        Log.i(TAG, "download host app, from " + from);
    }

    /** False by default: the host runs the game as a separate app (root mode). */
    public boolean isEmbedSDK() {
        return Boolean.getBoolean("qmi.embedSdk");
    }

    public String getCurrentPackageName() {
        return System.getProperty("qmi.game.package", "com.example.game");
    }

    public String getCurrentGameName() {
        return System.getProperty("qmi.game.name", "Demo Game");
    }

    public boolean isUnity3d() {
        return getGameEngineType().toLowerCase().startsWith("unity");
    }

    public boolean isCocos2dx() {
        return getGameEngineType().toLowerCase().startsWith("cocos2d");
    }

    public long getUin() {
        return Long.getLong("qmi.uin", 10001L);
    }

    public void hideScrollQMi() {
        Log.i(TAG, "hide float menu");
    }

    /** The host's sign-in answers at once: the user is logged in (qmi.logined becomes true). */
    public void login(LoginCallBack callBack) {
        System.setProperty("qmi.logined", "true");
        callBack.onLoginSuccess();
    }

    public void registerGameEngineCallback(GameEngineCallback callback) {
        mGameEngineCallback = callback;
    }

    public void unregisterGameEngineCallback(GameEngineCallback callback) {
        if (mGameEngineCallback == callback) {
            mGameEngineCallback = null;
        }
    }

    /** 1 = start recording, 2 = stop recording. */
    public void notifyGameEngine(int cmd) {
        notifyGameEngine(cmd, null);
    }

    /**
     * 1 starts the game thread: onStartRecordVideo, then a frame (onBeginDraw,
     * onUpdateVideoFrame, onEndDraw) every interval (params[2], seconds; 1/60 by default). 2 stops
     * it and calls onStopRecordVideo.
     */
    public void notifyGameEngine(int cmd, Object[] params) {
        Log.i(TAG, "notify game engine " + cmd + " " + Arrays.toString(params));
        final GameEngineCallback callback = mGameEngineCallback;
        if (callback == null) {
            return;
        }
        if (cmd == 1 && mGameThread == null) {
            final long frameMs = params != null && params.length > 2 && params[2] instanceof Number
                    ? (long) (((Number) params[2]).floatValue() * 1000) : 1000 / 60;
            mGameThread = new Thread("game") {
                @Override
                public void run() {
                    callback.onStartRecordVideo(System.currentTimeMillis());
                    while (mGameThread == this) {
                        callback.onBeginDraw();
                        callback.onUpdateVideoFrame();
                        callback.onEndDraw();
                        try {
                            Thread.sleep(Math.max(1, frameMs));
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            };
            mGameThread.start();
        } else if (cmd == 2) {
            Thread game = mGameThread;
            mGameThread = null;
            if (game != null) {
                try {
                    game.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            callback.onStopRecordVideo();
        }
    }

    /** What the game engine calls while the plug-in records it. */
    public interface GameEngineCallback {
        void onStartRecordVideo();

        void onStartRecordVideo(long time);

        void onStopRecordVideo();

        void onGameEnterForeground();

        void onGameEnterBackground();

        void onUpdateVideoFrame();

        int onBeginDraw();

        int onEndDraw();
    }
}
