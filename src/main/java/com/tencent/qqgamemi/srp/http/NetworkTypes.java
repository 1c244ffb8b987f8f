/*
 * Collects string constants for network and access-point types, carrier names and a gray color
 * value; the class holds nothing but public static final strings.
 */
package com.tencent.qqgamemi.srp.http;

public final class NetworkTypes 
{
	public static final String NONE = "none";
	public static final String UNKNOWN = "unknown";

	public static final String CMNET = "cmnet";
	public static final String CMWAP = "cmwap";
	
	public static final String NET_3GNET = "3gnet";
	public static final String NET_3GWAP = "3gwap";
	
	public static final String UNINET = "uninet";
	public static final String UNIWAP = "uniwap";
	
	public static final String WIFI = "wifi";
	
	public static final String CTWAP = "ctwap";
	public static final String CTNET = "ctnet";
	
	public static final String CMCC = "cmcc";
	public static final String UNICOM = "unicom";
	public static final String CMCT = "cmct";
	
	public static final String GRAY_COLOR = "#777";
}
