/*
 * Holds one chunk read's status code, message, bytes and byte count.
 */
package com.tencent.qqgamemi.srp.http.upload;

public final class SendDataResult {
    public int code = 0;
    public String message = "";
    public byte data[] = null;
    public int size = 0;
}
