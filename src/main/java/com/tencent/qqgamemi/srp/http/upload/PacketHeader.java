/*
 * Fields of the header that ContentUploader writes before each request and that ResponseHandler
 * parses from each reply.
 */
package com.tencent.qqgamemi.srp.http.upload;

public class PacketHeader {
   public long magic;        
    public int reserved;
    public long sequence;
   public long command;     
    public long length;        
}
