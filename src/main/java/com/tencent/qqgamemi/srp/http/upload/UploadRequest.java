package com.tencent.qqgamemi.srp.http.upload;

/**
 * A local recording to upload to the cloud list of its game.
 */
public class UploadRequest extends UploadItem {
    private static final long serialVersionUID = 1L;

    /** Package of the game the video belongs to. */
    public String packageName;
    public String description;
    public String extraInfo;
    /** The id the upload is applied for and reported under. */
    public String vid;
    /** Hex digests of the file's bytes. */
    public String fileMd5;
    public String fileSha;
    /** The upload's first session (hex), sent with every piece. */
    public String token;
    /** Where the pieces go: kept while paused, so that the upload goes on in the same session. */
    public ServerInfo server;
    /** The cloud file id the server gave the finished upload. */
    public String fileId;
}
