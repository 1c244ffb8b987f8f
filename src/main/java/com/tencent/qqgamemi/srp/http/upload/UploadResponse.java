/*
 * Parsed reply to one piece: header carrying the status, a continue-or-done flag, and the next
 * offset.
 */
package com.tencent.qqgamemi.srp.http.upload;

public class UploadResponse {
   public PacketHeader header;
	public byte flag;        
	public long nextOffset;  
}
