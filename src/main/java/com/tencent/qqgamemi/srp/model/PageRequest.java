package com.tencent.qqgamemi.srp.model;

/**
 * Every field starts as null or -1 until a caller assigns it.
 */
public class PageRequest {

	public String keyword = null;
	public int offset = -1;
	public int pageSize = -1;
	public int total = -1;
}
