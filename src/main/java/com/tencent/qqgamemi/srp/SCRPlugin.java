/*
 * Main screen-recording plugin. onCreate publishes the static instance, picks a RecordAgent, saves
 * a diagnostic summary, requests the white list and starts the upload manager. onStart requests
 * share rights when needed, notifies SrpUIManager and calls recordAuth, which initialises the
 * agent asynchronously. Stop and background calls also forward to SrpUIManager. Other classes
 * reach the plugin through getInstance(), which returns null until onCreate has run.
 */
package com.tencent.qqgamemi.srp;

import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ConfigurationInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.tencent.component.plugin.PluginInfo;
import com.tencent.component.utils.PlatformUtil;
import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.plugin.api.QMiApi;
import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.plugin.support.v6.app.SupportPlugin;
import com.tencent.qqgamemi.root.RootHelper;
import com.tencent.qqgamemi.srp.agent.RecordAgent;
import com.tencent.qqgamemi.srp.agent.root.RootRecordAgent;
import com.tencent.qqgamemi.srp.agent.sdk.SdkRecordAgent;
import com.tencent.qqgamemi.srp.http.upload.UploadManager;
import com.tencent.qqgamemi.srp.model.VideoManager;
import com.tencent.qqgamemi.srp.ui.SrpUIManager;
import com.tencent.qqgamemi.srp.util.AsyncExecutor;
import com.tencent.qqgamemi.srp.util.NetworkUtil;
import com.tencent.qqgamemi.srp.util.StorageUtil;
import com.tencent.qqgamemi.srp.util.SysUtil;

public class SCRPlugin extends SupportPlugin {
    private static final String TAG = "SCRPlugin";
    /**
     * Set at the start of onCreate and never cleared. SrpSettings reads it through getInstance
     * when it builds its singleton.
     */
    private static SCRPlugin sInstance;
    RecordAgent mRecordAgent;
    private Handler mUIHandler;

    public static final int RECORD_NOT_SUPPORT = 3;
    public static final int RECORD_NOT_SPACE = 2;
    public static final int RECORD_NOT_ROOT = 1;
    public static final int RECORD_SUCCESS = 0;


    /**
     * Holds one of the RECORD_* codes. recordAuth sets RECORD_NOT_SUPPORT when no agent exists,
     * and the field is package-private.
     */
    int recordType;

    /**
     * Volatile, so a registration made on one thread is seen by registerPhoneStateBroadcast calls
     * on other threads.
     */
    private volatile boolean mRegistered;
    private TelephonyManager mTelephonyManager;

    public int getRecordType() {
        return recordType;
    }

    private QMiApi mApi;

    public static SCRPlugin getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Published before the rest of onCreate, so anything called from it can already reach the
        // plugin through getInstance.
        sInstance = this;
        mUIHandler = new Handler(Looper.getMainLooper());

        int openglVersion = 0;
        try {
            ConfigurationInfo configurationInfo = ((ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE)).getDeviceConfigurationInfo();
            if (configurationInfo != null) {
                // reqGlEsVersion keeps the major version in its upper 16 bits, so masking and
                // shifting leaves the major number. The value is only logged, and a failure leaves
                // it at 0.
                openglVersion = (configurationInfo.reqGlEsVersion & 0xFFFF0000) >> 16;
                LogUtil.i(TAG, "opengl version:" + configurationInfo.getGlEsVersion() + " | reqglVersion:" + configurationInfo.reqGlEsVersion);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }
        mApi = QMiApi.getInstance(getContext());
        boolean isEmbedSdk = mApi.isEmbedSDK();
        int pluginVersion = getPluginHelper().currentVersion();

        boolean rootEnable = WhiteListManager.getInstance().isRootEnabled();
        boolean sdkEnable = WhiteListManager.getInstance().isSdkEnabled();
        LogUtil.i(TAG, "man:" + Build.MANUFACTURER + " |model: " + Build.MODEL + " |rootEnable:" + rootEnable + " |sdkEnable:" + sdkEnable + " |embedSdk:" + isEmbedSdk + "| openglVersion:" + openglVersion);
        // Builds a bracketed, CRLF-separated diagnostic summary. It is logged with whichever mode
        // is chosen and saved as "agent-info".
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        builder.append("pluginPlatformVersion:").append(pluginVersion + "\r\n");
        builder.append("| rootEnable:").append(rootEnable + "\r\n");
        builder.append("| sdkEnable:").append(sdkEnable + "\r\n");
        builder.append("| currentGame:").append(mApi.getCurrentPackageName() + "\r\n");
        builder.append("| currentGameName:").append(mApi.getCurrentGameName() + "\r\n");
        builder.append("| isEmbedSdk:").append(isEmbedSdk + "\r\n");
        if (pluginVersion >= 9) {
            builder.append("| gameEnigneName:").append(QMiApi.getGameEngineType() + "\r\n");
        }
        builder.append("| androidVersion:").append(PlatformUtil.version() + "\r\n");
        builder.append("| mau:").append(Build.MANUFACTURER + "\r\n");
        builder.append("| phoneModel:").append(Build.MODEL + "\r\n");
        builder.append("]");

        // Agents are tried in order and the first match wins: the NetworkUtil lookup by context,
        // then by current game package, then the embedded-SDK Unity agent (version 9 or above),
        // then the embedded-SDK Cocos2d-x agent (version 15 or above), and finally the root agent.
        // If none matches, the agent stays null.
        mRecordAgent = NetworkUtil.findRecordAgent(getContext());
        if (mRecordAgent == null) {
            mRecordAgent = NetworkUtil.findRecordAgentForGame(mApi.getCurrentPackageName());
        }

        if (mRecordAgent == null) {
            if (isEmbedSdk && sdkEnable && pluginVersion >= 9 && mApi.isUnity3d()) {//如果是内嵌sdk,打开sdk开关
                LogUtil.i(TAG, "use sdk record(u3d) mode " + builder.toString());
                mRecordAgent = new SdkRecordAgent(SdkRecordAgent.GAME_ENGINE_UNITY);
            } else if (isEmbedSdk && sdkEnable && pluginVersion >= 15 && isSupportCocos2dx(QMiApi.getGameEngineType())) {
                LogUtil.i(TAG, "use sdk record(cocos2dx) mode " + builder.toString());
                mRecordAgent = new SdkRecordAgent(SdkRecordAgent.GAME_ENGINE_COCOS2DX);
            } else if (rootEnable) {//如果有root
                LogUtil.i(TAG, "use root record mode " + builder.toString());
                mRecordAgent = new RootRecordAgent();
            } else {
                LogUtil.e(TAG, "no matched record agent " + builder.toString());
            }
        }
        // The root and SDK flags are read above, before this request is issued, so this run's
        // agent choice uses whatever WhiteListManager held at that moment.
        WhiteListManager.getInstance().requestWhiteList();
        StorageUtil.saveText(getContext(), "agent-info", builder.toString());
        mTelephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        UploadManager.getInstance(0L).start();

    }

    /**
     * Accepts only when the API reports a Cocos2d-x game. Versions above 150 accept any engine
     * version. Otherwise the engine name is lowercased and stripped of engine prefixes,
     * underscores and hyphens, and the rest must start with "2". Example: "Cocos2d-x_2.2.3"
     * becomes "2.2.3" and passes, while a null name fails.
     */
    private boolean isSupportCocos2dx(String gameEngineName) {
        if (mApi.isCocos2dx()) {
            if (getPluginHelper().currentVersion() > 150) {
                return true;
            } else if (gameEngineName != null) {
                // The longer names are removed before plain "cocos2d"; otherwise "cocos2d-x" would
                // leave "x" behind and fail the startsWith check.
                String version = gameEngineName.toLowerCase()
                        .replace("cocos2dx", "")
                        .replace("cocos2d-x", "")
                        .replace("cocos2d", "").replace("_", "").replace("-", "").trim();
                if (version.startsWith("2")) {
                    return true;
                } else {
                    LogUtil.e(TAG, "not support cocos2dx version :" + version + " | gameEngineType:" + gameEngineName);
                }
            } else {
                LogUtil.e(TAG, "not support cocos2dx version [gameEngineType is empty]");
            }
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.i(TAG, "screen record plugin onStart");

        // The share rights (with the WeChat app id) are requested only in embedded SDK mode while
        // none are saved.
        if (mApi.isEmbedSDK()) {
            if (SysUtil.getWxAppId(getContext()) == null) {
                VideoManager.getInstance().requestShareRights(mUIHandler);
            }
        }

        SrpUIManager.getInstance().onPluginStart();
        // Runs on every start, so agent initialisation is repeated each time the plugin starts.
        recordAuth();
    }

    public void showRootDenied() {
        // Version 9 or later shows the RootHelper alert dialog; older versions fall back to the
        // plugin's own UI manager.
        if (getPluginHelper().currentVersion() >= 9) {
            RootHelper.showRootAlertDialog(getContext().getString(R.string.title_root_permission_denied), getContext().getString(R.string.content_root_permission_denied));
        } else {
            SrpUIManager.getInstance().showRootDenied();
        }
    }

    /**
     * With an agent, RecordInitTask runs on AsyncExecutor, off the calling thread. Without one,
     * recordType becomes RECORD_NOT_SUPPORT straight away.
     */
    public void recordAuth() {
        if (mRecordAgent != null) {
            AsyncExecutor.getInstance().execute(new RecordInitTask(this));
        } else {
            LogUtil.e(TAG, "not support to record : model:" + Build.MODEL);
            recordType = RECORD_NOT_SUPPORT;
        }
    }

    /**
     * Runs the runnable inline when already on the main thread and otherwise posts it to the
     * main-looper handler; null is ignored. Valid only after onCreate has created mUIHandler.
     */
    final void runOnUIThread(Runnable runnable) {
        if (runnable != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                this.mUIHandler.post(runnable);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.i(TAG, "screen record plugin onStop");
        SrpUIManager.getInstance().onPluginStop();
    }

    @Override
    public void onEnterBackground() {
        super.onEnterBackground();
        LogUtil.i(TAG, "screen record plugin onEnterBackground");
        SrpUIManager.getInstance().onPluginEnterBackground();
    }


    @Override
    protected void onGameResume(String packageName) {
        super.onGameResume(packageName);
        LogUtil.i(TAG, "screen record plugin onGameResume:" + packageName);

    }

    public RecordAgent getRecordAgent() {
        return mRecordAgent;
    }

    /**
     * Registers a PhoneStateReceiver for phone state changes the first time it is called; later
     * calls return at once.
     */
    final void registerPhoneStateBroadcast() {
        if (!mRegistered) {
            IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            getContext().registerReceiver(new PhoneStateReceiver(this), filter);
            mRegistered = true;
        }
    }

    /**
     * Depends on mTelephonyManager from onCreate, so it must not be called before the plugin is
     * created.
     */
    public int getCallState() {
        return mTelephonyManager.getCallState();
    }


    public int getVersion() {
        return myPluginInfo().version;
    }

    public String getVersionName() {
        return myPluginInfo().versionName;
    }

    public PluginInfo getScrPluginInfo() {
        return myPluginInfo();
    }
}
