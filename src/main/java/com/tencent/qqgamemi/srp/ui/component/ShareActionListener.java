/*
 * Callback that receives the share target picked in ShareActionSheet, given as one of the int
 * codes declared here.
 */
package com.tencent.qqgamemi.srp.ui.component;

public interface ShareActionListener {
    final int QQ_SHARE = 0;
    final int QZONE_SHARE = 1;
    final int WX_FRIEND_SHARE = 2;
    final int WX_CIRCLE_SHARE = 3;
    final int CANCEL_SHARE = 4;
    final int NO_SHARE = -1;

    public void onItemSelected(int which);
}
