/*
 * Fields of one piece request, written by encodeBody in the order session id, token, uin, offset,
 * data length, data.
 */
package com.tencent.qqgamemi.srp.http.upload;

public class UploadRequestBody {
	public byte[] sessionId;       
	public short sessionIdLength;  
	public long offset;            
	public long dataLength;        
	public byte[] data;            
	public long uin;               
	public byte[] token;           
	public short tokenLength;      
}
