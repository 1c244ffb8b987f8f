/*
 * Three fixed recording presets, each pairing a numeric code with a resolution fraction, frame
 * rate and bit rate. The codes 1, 2 and 3 equal the QUALITY_*_VALUE constants.
 */
package com.tencent.qqgamemi.srp;

public class VideoQualityType {
	/**
	 * All three presets use a 3 * 1024 * 1024 = 3,145,728 bit rate. They differ only in resolution
	 * fraction (0.25, 0.33333, 0.5) and frame rate.
	 */
	public static final VideoQualityType LOW = new VideoQualityType(1, 0.25, 10, 3 * 1024 * 1024);
	public static final VideoQualityType MID = new VideoQualityType(2, 0.33333, 10, 3 * 1024 * 1024);
	public static final VideoQualityType HIGH = new VideoQualityType(3, 0.5, 15, 3 * 1024 * 1024);

	public static final int QUALITY_LOW_VALUE = 0x01;
	public static final int QUALITY_MID_VALUE = 0x02;
	public static final int QUALITY_HIGH_VALUE = 0x03;

	public int bitRate;
	public int frameRate;
	public double resolutionRatio;
	public int value;
	
	public VideoQualityType() {
	}

	public VideoQualityType(final int value, final double resolutionRatio, final int frameRate, final double bitRate) {
		this.resolutionRatio = resolutionRatio;
		this.frameRate = frameRate;
		this.value = value;
		// The double argument is truncated to int when stored.
		this.bitRate = (int) bitRate;
	}
}
