/*
 * Holds the single NetworkStateCache, created when this class is first initialized.
 */
package com.tencent.qqgamemi.srp.http.netstate;

class SingletonHolder
{
  static final NetworkStateCache INSTANCE = new NetworkStateCache();
}
