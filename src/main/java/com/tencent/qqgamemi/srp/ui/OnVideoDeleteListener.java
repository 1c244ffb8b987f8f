/*
 * Lets the adapter's owner delete a shared-mode video, identified by package name and video id.
 */
package com.tencent.qqgamemi.srp.ui;

interface OnVideoDeleteListener {
    
    public void onDeleteVideo(String gamePackageName , String videoId);
    
}
