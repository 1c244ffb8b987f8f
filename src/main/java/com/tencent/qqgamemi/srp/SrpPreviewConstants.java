/*
 * Constants interface holding two mode values and the PREVIEW_KEY string.
 */
package com.tencent.qqgamemi.srp;

public interface SrpPreviewConstants {

    int MODE_ONE = 1;
    int MODE_TWO = 2;

    String PREVIEW_KEY = "srp.preview";

}
