package com.tencent.qqgamemi.srp.agent.sdk;

/**
 * sdk占位置
 */
class SdkPlaceholder {

}
