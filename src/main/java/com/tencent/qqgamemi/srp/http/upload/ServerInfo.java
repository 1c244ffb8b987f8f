package com.tencent.qqgamemi.srp.http.upload;

/**
 * The upload server that the apply request (cmd 130) answered, and the session it opened there
 * (hex).
 */
public class ServerInfo {
    public String host;
    public int port;
    public String sessionId;
}
