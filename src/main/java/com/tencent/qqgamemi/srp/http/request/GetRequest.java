/*
 * Builds a GET request whose URL is the base URL plus the parameters as a query string. The URL is
 * recomputed whenever either part changes, and createRequest hands that stored string to
 * HttpUtil.createHttpGet.
 */
package com.tencent.qqgamemi.srp.http.request;

import android.content.Context;

import com.tencent.component.net.http.FluentCaseInsensitiveStringsMap;
import com.tencent.component.utils.HttpUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class GetRequest extends BaseRequest
{
  private String url;
  private Map params;

  @Override
  public void setBaseUrl(String baseUrl)
  {
    super.setBaseUrl(baseUrl);
    // Both setters rebuild the URL, so it matches whichever runs last; setParams needs a base URL
    // already set, because buildUrl calls replace on it.
    rebuildUrl();
  }

  public void setParams(Map params)
  {
    this.params = params;
    rebuildUrl();
  }

  private void rebuildUrl()
  {
    this.url = buildUrl(true, getBaseUrl(), this.params);
  }

  @Override
  public FluentCaseInsensitiveStringsMap getHeaders()
  {
    return null;
  }

  @Override
  public String getUrl()
  {
    return this.url;
  }

  @Override
  public HttpUriRequest createRequest(Context context, HttpUtil.RequestOptions requestOptions)
  {
    return HttpUtil.createHttpGet(context, this.url, requestOptions);
  }

  /**
   * Only spaces in the base are replaced; parameters are form-encoded in UTF-8 and joined with &
   * or ?, depending on whether the base already has one. Example: base "/a b?x=1" with k = "v w"
   * gives "/a%20b?x=1&k=v+w".
   */
  public static String buildUrl(boolean encodeSpace, String baseUrl, Map params)
  {
    String url = baseUrl;
    if (encodeSpace)
      url = url.replace(" ", "%20");
    if (params != null)
    {
      List nvps = new LinkedList();
      Iterator iterator = params.entrySet().iterator();
      while (iterator.hasNext())
      {
        Map.Entry entry = (Map.Entry)iterator.next();
        // Keys and values must be Strings, or the casts throw ClassCastException.
        nvps.add(new BasicNameValuePair((String)entry.getKey(), (String)entry.getValue()));
      }
      String queryStr = URLEncodedUtils.format(nvps, "UTF-8");
      url += (url.contains("?") ? "&" : "?") + queryStr;
    }
    return url;
  }
}
