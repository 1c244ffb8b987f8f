/*
 * Holds 39 integer constants, each named after its own value, in four blocks: 2036 to 2048, 2001
 * to 2009, 2010 to 2016 plus 2022 to 2026, and 2031 to 2035. The values 2017 to 2021 and 2027 to
 * 2030 have no constant. The class has no logic, so a name tells nothing beyond its number.
 */
package com.tencent.qqgamemi.srp;

public class SrpCodes 
{
	public static final int CODE_2036 = 2036;
	public static final int CODE_2037 = 2037;
	public static final int CODE_2038 = 2038;
	public static final int CODE_2039 = 2039;
	public static final int CODE_2040 = 2040;
	public static final int CODE_2041 = 2041;
	public static final int CODE_2042 = 2042;
	public static final int CODE_2043 = 2043;
	public static final int CODE_2044 = 2044;
	public static final int CODE_2045 = 2045;
	public static final int CODE_2046 = 2046;
	public static final int CODE_2047 = 2047;
	public static final int CODE_2048 = 2048;
	
	public static final int CODE_2001 = 2001;
	public static final int CODE_2002 = 2002;
	public static final int CODE_2003 = 2003;
	public static final int CODE_2004 = 2004;
	public static final int CODE_2005 = 2005;
	public static final int CODE_2006 = 2006;
	public static final int CODE_2007 = 2007;
	public static final int CODE_2008 = 2008;
	public static final int CODE_2009 = 2009;
	
	public static final int CODE_2010 = 2010;
	public static final int CODE_2011 = 2011;
	public static final int CODE_2012 = 2012;
	public static final int CODE_2013 = 2013;
	public static final int CODE_2014 = 2014;
	public static final int CODE_2015 = 2015;
	public static final int CODE_2016 = 2016;
	public static final int CODE_2022 = 2022;
	public static final int CODE_2023 = 2023;
	public static final int CODE_2024 = 2024;
	public static final int CODE_2025 = 2025;
	public static final int CODE_2026 = 2026;
	
	public static final int CODE_2031 = 2031;
	public static final int CODE_2032 = 2032;
	public static final int CODE_2033 = 2033;
	public static final int CODE_2034 = 2034;
	public static final int CODE_2035 = 2035;
}
