/*
 * Performs the network work for one URL group on a pool thread. execute creates a result through
 * the request's ResponseParser, then loops: it checks cancellation and connectivity, asks the
 * proxy provider for a config, builds and sends the request, and classifies the response. After
 * each failed pass, the proxy provider decides whether to retry. Each job owns its HTTP client and
 * HttpContext, so that context carries state only across this job's retries. Once the loop ends
 * normally, the manager's configureClient and onJobFinished hooks run and the result goes back to
 * RequestFutureListener.
 */
package com.tencent.qqgamemi.srp.http;

import android.content.Context;

import com.tencent.component.utils.HttpUtil;
import com.tencent.component.utils.log.LogUtil;
import com.tencent.component.utils.thread.ThreadPool;
import com.tencent.qqgamemi.srp.http.request.HttpRequest;
import com.tencent.qqgamemi.srp.http.proxy.ProxyConfig;
import com.tencent.qqgamemi.srp.http.proxy.ProxyProvider;
import com.tencent.qqgamemi.srp.util.NetworkUtil;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

class RequestJob
  implements ThreadPool.Job<RequestResult>
{
  private final String url;
  final AsyncHttpManager manager;
  /**
   * Attempts made so far; the proxy provider sees 0 on the first attempt.
   */
  private int retryCount;
  private final Context context;
  private HttpContext httpContext;
  final HttpRequest request;
  private final DefaultHttpClient httpClient;
  /**
   * Reused across attempts. The proxy flags are overwritten only when a config is returned, so a
   * null config on a retry keeps the previous flags.
   */
  private final HttpUtil.RequestOptions options;
  private final ThreadPool.Priority priority;

  public RequestJob(AsyncHttpManager manager, Context context, HttpRequest request, String url, ThreadPool.Priority priority)
  {
    this.manager = manager;
    this.httpClient = manager.createHttpClient();
    this.request = request;
    this.httpContext = new BasicHttpContext();

    this.url = url;
    this.context = context;
    this.options = new HttpUtil.RequestOptions();
    this.priority = (priority == null ? ThreadPool.Priority.NORMAL : priority);

    manager.setupClient(this.httpClient);
  }

  public RequestResult run(ThreadPool.JobContext jc)
  {
    return execute(jc);
  }

  public ThreadPool.Priority getPriority()
  {
    return this.priority;
  }

  public RequestResult execute(ThreadPool.JobContext jc)
  {
    ResponseParser resultProcessor = this.request.getResultProcessor();
    // The result exists before any check, so every early return still hands back a result whose
    // state starts as failed.
    RequestResult result = resultProcessor.createResult(this.url);

    if (jc.isCancelled()) {
      return result;
    }

    jc.setMode(2);

    HttpUriRequest httpRequest = null;
    ProxyConfig proxyConfig = null;
    boolean retry = false;
    do
    {
      try
      {
        if (jc.isCancelled()) {
          return result;
        }

        // Checked on every attempt. This path returns at once, without asking the proxy provider
        // about a retry.
        if (!NetworkUtil.isNetworkAvailable(this.context)) {
          result.getState().setError(AsyncHttpManager.NETWORK_UNAVAILABLE);
          return result;
        }

        ProxyProvider proxyProvider = this.request.getProxyProvider();
        if (proxyProvider != null) {
          proxyConfig = proxyProvider.getProxyConfig(this.retryCount, this.httpContext);
        }
        if (proxyConfig != null) {
          this.options.allowProxy = proxyConfig.allowProxy;
          this.options.apnProxy = proxyConfig.apnProxy;
        }
        httpRequest = this.request.createRequest(this.context, this.options);

        HttpResponse response = this.httpClient.execute(httpRequest, this.httpContext);
        if (response != null) {
          int statusCode = response.getStatusLine().getStatusCode();
          result.getState().statusCode = statusCode;
          // Only 200 and 206 reach the parser. Any other status is stored as an error, and 404
          // breaks out before the retry decision, the retryCount increment and the abort.
          if ((HttpStatus.SC_OK != statusCode) && 
            (HttpStatus.SC_PARTIAL_CONTENT != statusCode)) {
            ResultError error = new HttpStatusException(statusCode);
            result.getState().setError(error);

            if (HttpStatus.SC_NOT_FOUND == statusCode) {
              break;
            }

          }
          else if (resultProcessor.parseResponse(response, result, this.request, jc)) {
            result.getState().markSuccess();
            break;
          }
        }
        else {
          result.getState().setError(new HttpStatusException(HttpStatusException.HTTP_ERROR_CODE));
        }

      }
      catch (Throwable error)
      {
        // Any throwable from building, sending or parsing becomes a NetworkException, so
        // ResultState.getThrowable can return it.
        LogUtil.e(AsyncHttpManager.TAG, "http request failed (" + this.url + ") ," + error.getMessage(), error);
        result.getState().setError(new NetworkException(error));
      }

      // Without a proxy provider, retry stays false and there is a single attempt. Example: the
      // provider approves a retry after attempt 0, retryCount becomes 1, and the next pass calls
      // getProxyConfig(1, ...).
      if (!result.getState().isSuccess()) {
        ProxyProvider proxyProvider = this.request.getProxyProvider();
        retry = proxyProvider != null ? proxyProvider.shouldRetry(result.getState(), this.retryCount, this.httpContext) : false;
      }
      this.retryCount += 1;

      // Aborts the request after each failed pass; the success and 404 breaks skip this step.
      if (httpRequest != null) {
        try {
          httpRequest.abort();
        }
        finally {
          httpRequest = null;
        }
      }

    }
    while (retry);

    this.manager.configureClient(this.httpClient);

    this.manager.onJobFinished(this.context, jc, proxyConfig, this.request, result);

    return result;
  }
}
