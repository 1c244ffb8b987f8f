// Stand-in for the host app's platform API: root access. The device counts as rooted (system
// property qmi.rooted, default true); commands are recorded and answered as done, never run on
// this machine.
package com.tencent.qqgamemi.root;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RootHelper {

    private static final String TAG = "RootHelper";

    /** Every command the plug-in asked to run as root, in order. */
    public static final List<String> commands = Collections.synchronizedList(new ArrayList<String>());

    /** Title and content of every root alert the plug-in asked the host to show. */
    public static final List<String[]> alerts = Collections.synchronizedList(new ArrayList<String[]>());

    public static boolean isRoot() {
        return Boolean.parseBoolean(System.getProperty("qmi.rooted", "true"));
    }

    /** Returns the commands' output: nothing, as a successful run of them would. */
    public static String executeRootCmds(String[] cmds) {
        commands.addAll(Arrays.asList(cmds));
        Log.i(TAG, "root commands " + Arrays.toString(cmds));
        return "";
    }

    public static void showRootAlertDialog(String title, String content) {
        alerts.add(new String[] { title, content });
        Log.i(TAG, "root alert: " + title + " / " + content);
    }
}
