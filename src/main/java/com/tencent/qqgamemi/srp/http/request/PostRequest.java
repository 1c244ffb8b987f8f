/*
 * Builds a POST request that sends a stored HttpEntity body to the base URL through
 * HttpUtil.createHttpPost, with no parameters added to the address.
 */
package com.tencent.qqgamemi.srp.http.request;

import android.content.Context;

import com.tencent.component.net.http.FluentCaseInsensitiveStringsMap;
import com.tencent.component.utils.HttpUtil;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

public class PostRequest extends BaseRequest
{
  private HttpEntity body;
  private String contentType;

  @Override
  public FluentCaseInsensitiveStringsMap getHeaders()
  {
    return null;
  }

  /**
   * This returns the sequence number as text, not an address.
   */
  @Override
  public String getUrl()
  {
    return String.valueOf(getSequence());
  }

  public void setBody(HttpEntity body)
  {
    this.body = body;
  }

  public void setContentType(String contentType)
  {
    this.contentType = contentType;
  }

  @Override
  public HttpUriRequest createRequest(Context context, HttpUtil.RequestOptions requestOptions)
  {
    // The body is passed as set, so a request built before setBody gets a null entity.
    return HttpUtil.createHttpPost(context, getBaseUrl(), this.body, requestOptions);
  }
}
