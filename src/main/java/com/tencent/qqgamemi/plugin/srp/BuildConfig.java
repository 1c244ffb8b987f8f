package com.tencent.qqgamemi.plugin.srp;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
