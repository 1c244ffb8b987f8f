/*
 * Declares a callback that receives one header name and value per call.
 */
package com.tencent.qqgamemi.srp.http;

public interface HeaderListener
{
  public abstract void onHeader(String name, String value);
}
