/*
 * Builds the root shell command that launches the installed helper binary, then runs it. The
 * command holds the binary path, the native working port, the plugin's native library directory in
 * double quotes with a trailing slash, and the recording config JSON in single quotes.
 */
package com.tencent.qqgamemi.srp.agent.root;

import android.text.TextUtils;

import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.RecordConfigManager;
import com.tencent.qqgamemi.srp.util.SysUtil;

/**
 * scp命令执行器
 */

class ScpCommandRunner implements Runnable {
    final RootRecordAgent agent;

    /**
     * 构造函数
     *
     * @param agent
     */
    ScpCommandRunner(RootRecordAgent agent) {
        this.agent = agent;
    }

    @Override
    public void run() {
        LogUtil.d("RootRecordAgent", "start scp cmd");

        // Line breaks are removed and double quotes become single quotes so the JSON fits on one
        // shell line. A null config becomes the text "null" through String.valueOf.
        String whiteList = RecordConfigManager.getInstance().getConfigJson();
        if(!TextUtils.isEmpty(whiteList)){
            whiteList =  whiteList.replace("\n", "").replace("\r", "");
            whiteList =  whiteList.replace("\"","'");
        }

        StringBuilder builder = new StringBuilder();

        builder.append("/system/bin/mmcodec-scp");
        builder.append(" ");
        // port
        builder.append(MMCodec.getInstance().GetWorkingPort());
        builder.append(" \"").append(SCRPlugin.getInstance().getScrPluginInfo().nativeLibraryDir).append("/").append("\"");
        builder.append(" ").append(quoteArgument(String.valueOf(whiteList)));

        String cmd = builder.toString();
        LogUtil.d("RootRecordAgent", "execute cmd:" + cmd);
        SysUtil.runRootCommands(cmd);


        LogUtil.d("RootRecordAgent", "end scp cmd");
    }

    private static String quoteArgument(String value) {
        // Each embedded quote closes the quoting, adds an escaped quote and reopens it, so a'b
        // becomes 'a'\''b'. Every former double quote from the JSON goes through this escaping.
        return "'" + value.replace("'", "'\\''") + "'";
    }
}
