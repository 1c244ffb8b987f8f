/*
 * Describes a recording quality as a resolution ratio, frame rate, integer bit rate and level
 * number. Three shared presets cover quarter, about one-third and half resolution at 10, 10 and 15
 * fps, all with a bit rate of 3*1024*1024 = 3145728. Presets parsed from JSON come from the
 * no-argument constructor and keep level 0.
 */
package com.tencent.qqgamemi.srp;

public class VideoQualityPreset
{
	public static final int LEVEL_QUARTER = 1;
	public static final int LEVEL_THIRD = 2;
	public static final int LEVEL_HALF = 3;
	
	public static final VideoQualityPreset PRESET_QUARTER = new VideoQualityPreset(LEVEL_QUARTER, 1.0/4, 10, 3*1024*1024);
	public static final VideoQualityPreset PRESET_THIRD = new VideoQualityPreset(LEVEL_THIRD, 0.33333, 10, 3*1024*1024);
	public static final VideoQualityPreset PRESET_HALF = new VideoQualityPreset(LEVEL_HALF, 1.0/2, 15, 3*1024*1024);
	
	public double resolutionRatio;
	public int frameRate;
	public int bitRate;
	
	public int level;
	
	public VideoQualityPreset()
	{
		
	}
	
	public VideoQualityPreset(int level, double resolutionRatio, int frameRate, double bitRate)
	{
		this.resolutionRatio = resolutionRatio;
		this.frameRate = frameRate;
		this.level = level;
		// The double bit rate is truncated, so 3145728.0 stays 3145728 and 1.5 would become 1.
		this.bitRate = (int) bitRate;
	}
}
