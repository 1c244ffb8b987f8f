/*
 * Decides, per phone model and manufacturer, whether root-based and SDK-based recording are
 * enabled. On first use the singleton copies the bundled JSON whitelist from assets into the app
 * files directory whenever no copy exists or the plugin version is newer than the one recorded. It
 * then scans the copy for the entry matching this device. Matched flags, and any later server
 * reply, are kept in fields and also written to RecordSettings. The getters fall back to
 * RecordSettings when neither source has set a value in this process.
 */
package com.tencent.qqgamemi.srp;

import RalvoMex.TBodyGetGameJoyRecordingWhiteListRsp;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.protocol.MsgHandle;
import com.tencent.qqgamemi.srp.protocol.SCRWhiteListRequest;
import com.tencent.qqgamemi.srp.util.Utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 白名单配置 根据手机型号获取录制配置开关
 * 
 */
public class SCRWhiteList {

    private static final String TAG = "SCRWhiteList";

    public static final String DEST_WHITE_LIST_FILE_NAME = "srp_white_list.json";
    public static final String ASSETS_WHIT_LIST_FILE_NAME = "srp_white_list.json";
    private static final String FIELD_ROOT_ENABLE = "rootEnable";
    private static final String FIELD_SDK_ENABLE = "sdkEnable";
    private static final String FIELD_LIST = "list";
    private static final String FIELD_MODEL = "model";
    private static final String FIELD_MAN = "man";

    /**
     * Created eagerly when the class loads, so SCRPlugin.getInstance() must already hold a usable
     * context by then.
     */
    private static final SCRWhiteList sConfigInstance = new SCRWhiteList();

    /**
     * Null means not known yet in this process; a whitelist match, a server reply or a lazy read
     * from RecordSettings fills it.
     */
    private Boolean mRootEnable;
    private Boolean mSdkEnable;

    /**
     * config单例对象
     */
    public static SCRWhiteList getInstance() {
        return sConfigInstance;
    }

    /**
     * 单例模式 config只初始化一次
     * 
	 */
    private SCRWhiteList() {
        // Runs once per process, because only the eager singleton calls this constructor.
        final SCRPlugin pluginInstance = SCRPlugin.getInstance();
        init(pluginInstance.getContext());
    }

    /**
     * 初始化白名单配置
     * 
     */
    public void init(Context context) {
        // Calling this again repeats the copy logic, which only recopies and reparses under the
        // version rules in copyWhitList.
        copyWhitList(context);
    }

    /**
     * 解析白名单
     * 
     * @param context
     */
    private void parseWhiteList(Context context) {
    	
        // Reads the copy in the files directory, not the asset itself; if the copy is missing,
        // both flags stay as they were.
        File file = new File(context.getFilesDir(), DEST_WHITE_LIST_FILE_NAME);
        if (!file.exists()) {
            return;
        }
        
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file.getAbsolutePath())));
            String line;
            StringBuilder stringBuilder = new StringBuilder();

            // Lines are joined without separators, which still yields valid JSON because line
            // breaks can only sit between tokens.
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            String jsonString = stringBuilder.toString();
            parseWhiteList(jsonString);
        } catch (Exception e) {
            // Any read or JSON error is only logged, so the flags keep their earlier values.
            LogUtil.e(TAG, e.getMessage(), e);
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 解析白名单json
     * 
     * @param jsonString
     */
    public void parseWhiteList(String jsonString) {

        if (TextUtils.isEmpty(jsonString)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray deviceList = jsonObject.getJSONArray(FIELD_LIST);
            if (deviceList == null) {
                return;
            }
            boolean isHitDevice = false;
            for (int i = 0; i < deviceList.length(); i++) {

                // Each entry must be an object holding both model and man. A missing key throws
                // JSONException, which ends the whole scan in the catch below.
                final JSONObject deviceItem = (JSONObject) deviceList.get(i);
                String model = deviceItem.getString(FIELD_MODEL);
                String man = deviceItem.getString(FIELD_MAN);

                // Both values are trimmed and compared ignoring case. For example, model " MI 6 "
                // with man "xiaomi" matches Build.MODEL "MI 6" and Build.MANUFACTURER "Xiaomi".
                if (!TextUtils.isEmpty(model) && model.trim().equalsIgnoreCase(Build.MODEL) && !TextUtils.isEmpty(man)
                        && man.trim().equalsIgnoreCase(Build.MANUFACTURER)) {
                    isHitDevice = true;

                    // If the matched entry lacks either boolean, getBoolean throws before either
                    // setter runs, so neither flag changes.
                    final boolean rootEnable = deviceItem.getBoolean(FIELD_ROOT_ENABLE);
                    final boolean sdkEnable = deviceItem.getBoolean(FIELD_SDK_ENABLE);

                    setRootEnable(rootEnable);
                    setSdkEnable(sdkEnable);

                    LogUtil.i(TAG, "parseWhiteList result --> model:" + model+ "| man:" + man + " |rootEnable:"+rootEnable
                            + " |sdkEnable:" + sdkEnable);
                    
                    // The first matching entry wins; later duplicates for the same device are
                    // ignored.
                    break;
                }

            }
            
            if (!isHitDevice) {
                // The fields may print as null here, because nothing has loaded them yet on this
                // path.
                LogUtil.i(TAG, "no matched device,use default value --> model:" + Build.MODEL+ "| man:" + Build.MANUFACTURER + " |rootEnable:"+mRootEnable
                        + " |sdkEnable:" + mSdkEnable);
            }
            
        } catch (JSONException e) {

            LogUtil.e(TAG, e.getMessage(), e);
        }

    }

    /**
     * Writes through to RecordSettings so the value survives a restart and seeds isRootEnable
     * later.
     */
    private synchronized void setRootEnable(boolean rootEnable) {
        mRootEnable = rootEnable;
        RecordSettings.getInstance().setRootEnable(rootEnable);
    }

    private synchronized void setSdkEnable(boolean sdkEnable) {
        mSdkEnable = sdkEnable;
        RecordSettings.getInstance().setSdkEnable(sdkEnable);
    }

    /**
     * 拉取白名单
     */
    public void updateWhiteList() {

        // Only sends the request; no flag changes here.
        final SCRWhiteListRequest whiteListRequest = new SCRWhiteListRequest();
        MsgHandle.sendPluginProtocol(whiteListRequest);

    }

    /**
     * 完成拉取白名单
     */
    public void onWhiteListFinish(TBodyGetGameJoyRecordingWhiteListRsp rsp) {

        // A null reply is ignored. Otherwise the server values overwrite whatever the file set and
        // are persisted.
        if (rsp != null) {
            LogUtil.i(TAG, "server whitelist result --> model:" + Build.MODEL+ "| man:" + Build.MANUFACTURER + " | rootEnable:" + rsp.isRootEnabled
                    + " | sdkEnable:" + rsp.isSdkEnabled);
            setSdkEnable(rsp.isSdkEnabled);
            setRootEnable(rsp.isRootEnabled);
        }
    }

    /**
     * 是否有录制权限
     */
    public synchronized boolean isRootEnable() {

        // Loads lazily when neither the whitelist nor the server has set the value in this
        // process.
        if (mRootEnable == null) {
            mRootEnable = RecordSettings.getInstance().getRootEnable();
        }
        return mRootEnable;
    }

    public synchronized boolean isSdkEnable() {

        if (mSdkEnable == null) {
            mSdkEnable = RecordSettings.getInstance().getSdkEnable();
        }
        return mSdkEnable;
    }

    /**
     * Version gate: with a recorded whitelist version of 5 and plugin version 6, the asset is
     * recopied and parsed. With equal versions nothing is copied or parsed, and the getters rely
     * on RecordSettings.
     */
    private void copyWhitList(Context context) {

        try {
            File file = new File(context.getFilesDir(), DEST_WHITE_LIST_FILE_NAME);
            if (file.exists()) {

                int whiteListVersion = RecordSettings.getInstance().getWhiteListVersion();
                final int currentVersion = SCRPlugin.getInstance().getVersion();

                if (currentVersion > whiteListVersion) {
                    Utility.copyAssets(context, ASSETS_WHIT_LIST_FILE_NAME, file.getAbsolutePath());
                    RecordSettings.getInstance().setWhiteListVersion(SCRPlugin.getInstance().getVersion());
                    parseWhiteList(context);
                }
            } else {
                Utility.copyAssets(context, ASSETS_WHIT_LIST_FILE_NAME, file.getAbsolutePath());
                RecordSettings.getInstance().setWhiteListVersion(SCRPlugin.getInstance().getVersion());
                parseWhiteList(context);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }
    }
}
