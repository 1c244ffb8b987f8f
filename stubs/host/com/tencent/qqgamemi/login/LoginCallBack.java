// Stand-in for the host app's platform API: the answer to a host sign-in request.
package com.tencent.qqgamemi.login;

public interface LoginCallBack {
    void onLoginSuccess();

    void onLoginCancel();

    void onLoginClose();
}
