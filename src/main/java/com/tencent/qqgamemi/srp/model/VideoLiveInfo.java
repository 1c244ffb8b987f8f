/*
 * Describes the rights for one live broadcast: the access server address, channel, session, the
 * user's right flag, and the room's title, cover and id. The values are taken from a live-right
 * response, or the declared defaults are kept.
 */
package com.tencent.qqgamemi.srp.model;

import RalvoMex.TUserLiveRightRsp;

import android.text.TextUtils;

import java.io.Serializable;

public class VideoLiveInfo implements Serializable {

    public VideoLiveInfo() {
    }

    /**
     * rsp and rsp.videoRoom must be non-null. Only the first access server in the list is used; a
     * null or empty list keeps the default ip and port.
     */
    public VideoLiveInfo(TUserLiveRightRsp rsp) {
        if (rsp.accSvrList != null && rsp.accSvrList.size() > 0) {
            this.ip = rsp.accSvrList.get(0).ip;
            this.port = rsp.accSvrList.get(0).port;
        }
        if (TextUtils.isEmpty(rsp.liveId)) {
            this.channelID = 0;
        } else {
            // A non-numeric liveId makes Integer.valueOf throw NumberFormatException; an empty or
            // null one gives channel 0.
            this.channelID = Integer.valueOf(rsp.liveId);
        }
        this.sessionID = rsp.session;
        this.hasRight = rsp.haveRight;
        this.title = rsp.videoRoom.roomTitle;
        this.coverUrl = rsp.videoRoom.roomCoverPicUrl;
        this.roomID = rsp.videoRoom.roomId;
        this.uid = rsp.uid;
    }

    private static final long serialVersionUID = -6414385845099945919L;

    /**
     * These are used only when the response carries no access server entry.
     */
    public String ip = "203.0.113.1";
    public int port = 10085;
    public int channelID;
    public String sessionID;
    public boolean hasRight = false;
    public String title;
    public String coverUrl;
    public long uid;
    public int roomID;

    @Override
    public String toString() {
        return "VideoLiveInfo [ip=" + ip + ", port=" + port + ", channelID=" + channelID + ", sessionID=" + sessionID
                + ", hasRight=" + hasRight + ", title=" + title + ", coverUrl=" + coverUrl + ", uid=" + uid
                + ", roomID=" + roomID + "]";
    }

}
