package com.tencent.qqgamemi.srp.http.upload;

import java.io.Serializable;

/**
 * The upload server that the apply request (cmd 130) answered, and the session it opened there
 * (hex).
 */
public class ServerInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String host;
    public int port;
    public String sessionId;
}
