/*
 * Extends BasicCookieStore so that every added cookie is also written to shared preferences, and
 * the constructor loads them back. Each stored value is split on newlines into name, value,
 * domain, path and expiry in milliseconds, rebuilt as a BasicClientCookie and added through the
 * superclass, so loading writes nothing back. Expired cookies are dropped from memory and from
 * preferences at load and in clearExpired, and clear empties both.
 */
package com.tencent.qqgamemi.srp.http.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * Cookie store kept in the plug-in's shared preferences, so that cookies outlive the client and
 * the process. Each cookie is one entry: name, then value, domain, path and expiry.
 */
public class PersistentCookieStore extends BasicCookieStore
{
  private static final String PREFS = "http_cookies";
  private static final String SEP = "\n";
  private final SharedPreferences prefs;

  public PersistentCookieStore(Context context)
  {
    this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    for (Object entry : prefs.getAll().values()) {
      // The limit -1 keeps trailing empty fields, so a cookie with no expiry still yields five
      // parts. An entry with fewer parts is skipped and stays in preferences.
      String[] f = String.valueOf(entry).split(SEP, -1);
      if (f.length < 5)
        continue;
      BasicClientCookie cookie = new BasicClientCookie(f[0], f[1]);
      cookie.setDomain(f[2].length() == 0 ? null : f[2]);
      cookie.setPath(f[3].length() == 0 ? null : f[3]);
      if (f[4].length() > 0)
        cookie.setExpiryDate(new Date(Long.parseLong(f[4])));
      super.addCookie(cookie);
    }
    clearExpired(new Date());
  }

  /**
   * Preference key for a cookie, e.g. name "sid", domain ".a.com" and path "/" give "sid@.a.com/";
   * a null domain or path appears as "null".
   */
  private static String key(Cookie cookie)
  {
    return cookie.getName() + "@" + cookie.getDomain() + cookie.getPath();
  }

  private static String text(String s)
  {
    return s == null ? "" : s;
  }

  @Override
  public synchronized void addCookie(Cookie cookie)
  {
    // The superclass runs first so memory matches the call even for an expired cookie, which
    // BasicCookieStore removes rather than stores.
    super.addCookie(cookie);
    if (cookie == null)
      return;
    Date expiry = cookie.getExpiryDate();
    // An already expired cookie acts as a deletion: only its saved entry is removed.
    if (expiry != null && expiry.before(new Date())) {
      prefs.edit().remove(key(cookie)).apply();
      return;
    }
    String value = cookie.getName() + SEP + text(cookie.getValue()) + SEP + text(cookie.getDomain()) + SEP + text(cookie.getPath()) + SEP
        + (expiry == null ? "" : String.valueOf(expiry.getTime()));
    prefs.edit().putString(key(cookie), value).apply();
  }

  @Override
  public synchronized boolean clearExpired(Date date)
  {
    SharedPreferences.Editor editor = prefs.edit();
    // Keys are gathered before super.clearExpired, because that call removes these cookies from
    // getCookies.
    for (Cookie cookie : getCookies())
      if (cookie.isExpired(date))
        editor.remove(key(cookie));
    // apply writes to disk in the background and does not block.
    editor.apply();
    return super.clearExpired(date);
  }

  @Override
  public synchronized void clear()
  {
    super.clear();
    prefs.edit().clear().apply();
  }
}
