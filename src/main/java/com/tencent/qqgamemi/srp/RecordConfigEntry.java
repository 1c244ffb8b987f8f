/*
 * Parsed per-device recording settings: three optional quality presets, a default quality and a
 * soft-encode flag.
 */
package com.tencent.qqgamemi.srp;

public class RecordConfigEntry 
{
	public VideoQualityPreset high;
	public VideoQualityPreset mid;
	public VideoQualityPreset low;
	
	public int defaultQuality;
	public boolean forceSoftEncode;
}
