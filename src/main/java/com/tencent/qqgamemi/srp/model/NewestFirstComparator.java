/*
 * Orders VideoInfo objects by descending date: compareByDate returns v2.date minus v1.date, so
 * dates 5 and 9 give 4 and the newer video sorts first.
 */
package com.tencent.qqgamemi.srp.model;

import java.util.Comparator;

public class NewestFirstComparator implements Comparator {

	final VideoManager manager;

	public NewestFirstComparator(VideoManager manager) {
		this.manager = manager;
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		VideoInfo v1 = (VideoInfo) obj1;
		VideoInfo v2 = (VideoInfo) obj2;
		return compareByDate(v1, v2);
	}

	public int compareByDate(VideoInfo v1, VideoInfo v2) {
		return v2.date - v1.date;
	}
}
