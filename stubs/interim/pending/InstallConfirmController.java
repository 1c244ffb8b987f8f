// Interim stand-in for src/main/java/com/tencent/qqgamemi/srp/ui/InstallConfirmController.java,
// which stays out of the build with the rest of srp/ui until its layout and strings exist. Its
// dialog asks to install the host app. Delete this file when the real one enters the build.
package com.tencent.qqgamemi.srp.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class InstallConfirmController {
    private final Context context;

    public InstallConfirmController(Context context) {
        this.context = context;
    }

    public Dialog createDialog() {
        return new AlertDialog.Builder(context).setMessage("install").create();
    }
}
