// Stand-in for the host app's game-package manager: the signed-in user's token, read from the
// system property qmi.token (none when it is unset).
package com.tencent.qqgamemi.plugin.manager;

import android.content.Context;

public class GamePkgManager {

    private static final GamePkgManager INSTANCE = new GamePkgManager();

    public static GamePkgManager getInstance(Context context) {
        return INSTANCE;
    }

    public String getToken() {
        return System.getProperty("qmi.token");
    }
}
