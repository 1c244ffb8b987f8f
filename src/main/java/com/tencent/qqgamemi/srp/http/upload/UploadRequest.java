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
    /** Hex digests of the file's bytes; the SHA-1 also serves as the upload token. */
    public String fileMd5;
    public String fileSha;
    public String token;
    /** The cloud file id the server gave the finished upload. */
    public String fileId;
}
