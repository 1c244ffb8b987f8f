/*
 * Receives shared-mode shares under the embedded SDK, with the chosen share type and the video.
 */
package com.tencent.qqgamemi.srp.ui;

import com.tencent.qqgamemi.srp.model.VideoInfo;

interface OnVideoShareListener {
    
    public void onShareVideo(int shareType , VideoInfo video);
    
}
