/* Stand-in for MSDK (com.tencent.msdk, the game's Tencent SDK that shares to QQ and WeChat): see WGPlatform. */
package com.tencent.msdk.api;

public class WakeupRet {
}
