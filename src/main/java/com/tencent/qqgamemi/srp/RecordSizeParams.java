/*
 * Plain holder of video size, bit rate, frame rate and level, with level starting at -1.
 */
package com.tencent.qqgamemi.srp;

public class RecordSizeParams
{
	public int videoWidth;
	public int videoHeight;
	public int videoBitRate;
	public int videoFrameRate;
	public int videoLevel = -1;
}
