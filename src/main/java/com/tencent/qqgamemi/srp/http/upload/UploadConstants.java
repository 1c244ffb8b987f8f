/*
 * Groups fixed upload values: a protocol ID, a magic number, a one-second timeout and a chunk size
 * of 131072 bytes.
 */
package com.tencent.qqgamemi.srp.http.upload;

public class UploadConstants {

    /**
     * 协议ID
     */
    public static final int PROTOCOL_ID = 1018;

    public static final int MAGIC_NUMBER = 0xABCD9876;

    public static final int TIMEOUT_MS = 1 * 1000;
    
    public static final  int CHUNK_SIZE = 128 * 1024;
}
