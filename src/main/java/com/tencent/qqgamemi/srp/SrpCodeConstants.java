/*
 * Integer status codes as public constants, each named after its own value, in three groups: 8400
 * to 8419, 10000 to 10001, and 10200 to 10203. The class has no methods; callers compare results
 * against these fields.
 */
package com.tencent.qqgamemi.srp;

/**
 * Numeric status codes of the screen record plugin.
 */
public class SrpCodeConstants {
    private static final String TAG = SrpCodeConstants.class.getName();
    public static final int CODE_8400 = 8400;
    public static final int CODE_8401 = 8401;
    public static final int CODE_8402 = 8402;
    public static final int CODE_8403 = 8403;
    public static final int CODE_8404 = 8404;
    public static final int CODE_8405 = 8405;
    public static final int CODE_8406 = 8406;
    public static final int CODE_8407 = 8407;
    public static final int CODE_8408 = 8408;
    public static final int CODE_8409 = 8409;
    public static final int CODE_8410 = 8410;
    public static final int CODE_8411 = 8411;
    public static final int CODE_8412 = 8412;
    public static final int CODE_8413 = 8413;
    public static final int CODE_8414 = 8414;
    public static final int CODE_8415 = 8415;
    public static final int CODE_8416 = 8416;
    public static final int CODE_8417 = 8417;
    public static final int CODE_8418 = 8418;
    public static final int CODE_8419 = 8419;


    public static final int CODE_10000 = 10000;
    public static final int CODE_10001 = 10001;

    public static final int CODE_10200 = 10200;
    public static final int CODE_10201 = 10201;
    public static final int CODE_10202 = 10202;
    public static final int CODE_10203 = 10203;

}
