/*
 * Holds the preview event source name and two event codes: save clicked, and discard current
 * recording.
 */
package com.tencent.qqgamemi.srp;

public class EventConst {

    public interface Preview {

        String EVENT_SOURCE_NAME = "srp.preview";
        
        /**
         * 点击保存按钮
         */
        int WHAT_SAVE_CLICK = 1;
        
        /**
         * 放弃当前视频记录
         */
        int WHAT_GIVE_UP_CURRENT_RECORD = 2;

    }
}
