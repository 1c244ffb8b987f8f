/*
 * Records the screen on rooted devices through the native MMCodec library plus a helper binary
 * that is copied into /system/bin and run as root. initInternal requires root, reinstalls the
 * helper when the native version check fails or NetworkUtil asks for it, escalates permission with
 * up to two reinstall attempts, then loads the logo asset. startRecord passes the screen's short
 * and long sides and the soft-encode flag to native Start. On success it launches the helper on a
 * ScpCommandRunner thread; on failure it calls Stop.
 */
package com.tencent.qqgamemi.srp.agent.root;

import android.content.Context;

import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.SrpSettings;
import com.tencent.qqgamemi.srp.RecordConfigManager;
import com.tencent.qqgamemi.srp.RecordConfigEntry;
import com.tencent.qqgamemi.srp.agent.RecordAgent;
import com.tencent.qqgamemi.srp.agent.RecordCallback;
import com.tencent.qqgamemi.srp.agent.StartCallback;
import com.tencent.qqgamemi.srp.util.NetworkUtil;
import com.tencent.qqgamemi.srp.util.SysUtil;

public class RootRecordAgent extends RecordAgent {
    private static final String TAG = "RootRecordAgent";

    /**
     * 重新挂载一下系统分区
     */
    private static final String REMOUNT_SYSTEM_CMD = "mount -o remount,rw /system";

    /**
     * scp文件名
     */
    private static final String SCP_NAME = "mmcodec-scp";

    /** scp文件路径 */
    private static final String SCP_PATH = "/system/bin/" + SCP_NAME;

    /**
     * 拷贝文件到系统后，修改为仅所有者可写、所有人可读可执行的权限
     */
    private static final String CHMOD_SCP_CMD = "chmod 755 " + SCP_PATH;

    /**
     * 删除原有文件
     */
    private static final String REMOVE_SCP_CMD = "rm " + SCP_PATH;

    /** 是否已经初始化 */
    private volatile boolean initialized = false;

    @Override
    protected void initInternal(Context context) {
        if (!SysUtil.isRooted()) {
            // Root is checked before the initialized flag, so every call fails fast on an unrooted
            // device, even after a successful setup.
            throw new RootPermissionDeniedException("cannot get root permission!");
        }

        if (initialized) {
            // 已经初始化
            return;
        }

        MMCodec.getInstance().CheckSdcard();

        // 如果native接口定义的version不匹配，则认为安装的scp不正确, 进行重新安装
        if (!MMCodec.getInstance().SetVersion(String.valueOf(SCRPlugin.getInstance().getVersion()))
                || NetworkUtil.needsScpReinstall(context)) {
            // TODO: 检查install scp的结果
            installScpFromAssets(context);
        }
        // 检查或提升权限
        ensurePermission(context);
        // 确认支持root流程
        isSupported(context);

        // Set only after every step returns, so an exception thrown by any step leaves it false
        // and the next call repeats the whole setup.
        initialized = true;
    }

    @Override
    public void startRecord(int fpsRate, int bitRate, int videoWidth, int videoHeight, long lastStartTime,
            int rotation, String outputPath, StartCallback startCallback, RecordCallback recordCallback) {
        LogUtil.i(TAG, "startRecord" + "[" + "frameRate:" + fpsRate + " | " + "bitrate: " + bitRate + " | " + "width:"
                + videoWidth + "| " + "height:" + videoHeight + "| " + "orientation:" + rotation + "]");
            // The device maker and model are handed to the native side before each start.
            MMCodec.getInstance().setManufacAndModel(android.os.Build.MANUFACTURER, android.os.Build.MODEL);
        // The short and long screen sides are passed whatever the orientation: a 1080x1920 screen
        // and a 1920x1080 screen both give min 1080 and max 1920, and equal sides take the else
        // branch with identical values.
        int minbound=0;
        int maxbound=0;
        if(SrpSettings.getInstance().getScreenWidth()<SrpSettings.getInstance().getScreenHeight())
        {
        	minbound=SrpSettings.getInstance().getScreenWidth();
        	maxbound=SrpSettings.getInstance().getScreenHeight();
        	
        }else
        {
        	minbound=SrpSettings.getInstance().getScreenHeight();
        	maxbound=SrpSettings.getInstance().getScreenWidth();
        }
            boolean result = false;
			// A missing config entry leaves forceSoftEncode false, so the native side gets 0.
			RecordConfigEntry entry=RecordConfigManager.getInstance().getConfig();
			boolean forceSoftEncode=false;
			if(entry!=null)
			{
				forceSoftEncode=entry.forceSoftEncode;
			}
            // The boolean is sent to native code as 1 or 0, and the video name is always the empty
            // string, so only outputPath varies the output location.
            result = MMCodec.getInstance().Start((forceSoftEncode)?1:0, minbound, maxbound, fpsRate, bitRate, videoWidth, videoHeight, rotation,
                    outputPath, "", RecordCallback.class, recordCallback);

            // A failed start is followed by Stop before the caller hears the result.
            if (result == false) {
                LogUtil.i(TAG, "start record failed!");
                MMCodec.getInstance().Stop();
            } else {
                // The helper is started on a new thread so that startRecord returns without
                // waiting for the root shell command to finish.
                LogUtil.i(TAG, "start record success!");
                // 激活录像线程，执行scp命令
                new Thread(new ScpCommandRunner(this)).start();
            }

            // The start callback gets the native Start result after the Stop or thread launch
            // above has already run.
            if (startCallback != null) {
                LogUtil.i(TAG, "invoke onstart finish!");
                startCallback.onStartResult(result);
            }
    }


    @Override
    public boolean stopRecord() {
        LogUtil.i(TAG, "stopRecord");
        // No Java state changes on stop; the native result is returned directly.
        boolean result = MMCodec.getInstance().Stop();
        LogUtil.i(TAG, "stopRecord OK" + "(" + "success:" + result + ")");
        return result;
    }

    /**
     * 确保拥有准确的权限，如不正确，会尝试重新拷贝scp文件后提权
     *
     * @param context
     *            context
     */
    private void ensurePermission(Context context) {
        // Makes up to three CheckPermission calls: one as installed, one after a full reinstall
        // from assets, and one after re-copying from the sdcard only. The result of the last check
        // is not acted on.
        if (!MMCodec.getInstance().CheckPermission()) {
            // 如果提权失败，则重新安装底层root代码，再请求一次
            installScpFromAssets(context);
            if (!MMCodec.getInstance().CheckPermission()) {
                // 如果再次提权失败，重新复制scp，再请求一次
                reinstallScp(context);

                if (!MMCodec.getInstance().CheckPermission()) {
                    // 失败时不做处理
                }
            }
        }
    }

    /**
     * For "mmcodec-scp" this yields "cat /sdcard/mmcodec/mmcodec-scp > /system/bin/mmcodec-scp",
     * copying through shell redirection from a fixed sdcard directory.
     */
    private static String buildCopyCommand(String fileName) {
        return "cat /sdcard/mmcodec/" + fileName + " > " + "/system/bin/" + fileName;
    }

    /**
     * 安装scp
     */
    private boolean installScpFromAssets(Context context) {
        /** 底层读取安装文件，成功后执行安装命令 */
        final boolean result = MMCodec.getInstance().ReadFilesFromAssets(context.getAssets());
        // The four commands run in order: remount /system writable, delete the old binary, copy
        // the new one, then set mode 755. If the native asset read fails, none of them runs and
        // false is returned.
        if (result) {
            return SysUtil.runRootCommands(REMOUNT_SYSTEM_CMD, REMOVE_SCP_CMD, buildCopyCommand(SCP_NAME), CHMOD_SCP_CMD);
        }
        return false;
    }

    /**
     * 复制scp
     */
    private void reinstallScp(Context context) {
        // TODO：检查执行结果
        SysUtil.execRootCommand(REMOVE_SCP_CMD);
        // Unlike installScpFromAssets, this does not remount /system or read the assets again, so
        // it depends on /system still being writable and the sdcard copy still being present.
        SysUtil.execRootCommand(buildCopyCommand(SCP_NAME));
        SysUtil.execRootCommand(CHMOD_SCP_CMD);
    }

    @Override
    protected boolean isSupported(Context context) {
        // Support depends on whether the native side can read the logo asset named by the string
        // resource.
        final String logoName = context.getResources().getString(R.string.logo_gamejoy);
        return MMCodec.getInstance().ReadLogoFromAssets(context.getAssets(),logoName);
    }


}
