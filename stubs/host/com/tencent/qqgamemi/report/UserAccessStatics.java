// Stand-in for the host app's platform API: the host's statistics call, which only logs the action.
package com.tencent.qqgamemi.report;

import android.content.Context;
import android.util.Log;

public class UserAccessStatics {

    public static void addQMiAction(int action, Context context) {
        Log.i("UserAccessStatics", "action " + action);
    }
}
