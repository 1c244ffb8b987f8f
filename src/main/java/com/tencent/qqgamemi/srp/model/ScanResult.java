package com.tencent.qqgamemi.srp.model;

import java.util.List;

public class ScanResult {

	public String packageName;
	public int videoCount;
	public List videoList;
	final VideoManager manager;

	public ScanResult(VideoManager manager) {
		this.manager = manager;
		// The count stays 0 unless a scan finds videos for the package.
		videoCount = 0;
	}
}
