/*
 * Deduplicates and runs asynchronous HTTP requests keyed by URL. enqueueRequest files each request
 * in requestsByUrl under its getUrl() key, and only when no live request for that key is pending
 * does it build a RequestJob, submit it to the thread pool and keep the returned future in
 * futuresByUrl. Requests that arrive while a job is pending join its group and receive the shared
 * result. RequestFutureListener, ExpiredRequestChecker and JobCancelListener reach back into both
 * maps directly. A repeating clock, started on each submit, drives the timeout checks, and
 * subclasses supply the HTTP client, the thread pool and two completion hooks.
 */
package com.tencent.qqgamemi.srp.http;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.component.utils.clock.OnClockListener;
import com.tencent.component.utils.clock.SimpleClock;
import com.tencent.component.utils.thread.Future;
import com.tencent.component.utils.thread.ThreadPool;
import com.tencent.qqgamemi.plugin.support.v6.utils.SupportUtil;
import com.tencent.qqgamemi.srp.http.request.GetRequest;
import com.tencent.qqgamemi.srp.http.request.HttpRequest;
import com.tencent.qqgamemi.srp.http.request.PostRequest;
import com.tencent.qqgamemi.srp.http.proxy.ProxyConfig;
import com.tencent.qqgamemi.srp.http.proxy.ProxyProvider;
import com.tencent.qqgamemi.srp.http.cookie.PersistentCookieStore;
import com.tencent.qqgamemi.srp.util.MultiHashMap;
import com.tencent.qqgamemi.srp.util.UrlUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.HttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public abstract class AsyncHttpManager
{
  static final String TAG = "AsyncHttpClient";
  static final String ACCEPT_ENCODING_HEADER = "Accept-Encoding";
  static final String GZIP_ENCODING = "gzip";
  /**
   * Period of the timeout clock, passed as both the delay and the interval argument to
   * SimpleClock.set in startClock.
   */
  private static final long CLOCK_INTERVAL_MS = 1500L;
  static final String STAT_ENQUEUE_TIME_KEY = "statistics.enqueque.time";
  /**
   * Shared by every manager in the process and starts at 1, so a sequence of 0 can mean "not yet
   * assigned", which enqueueRequest tests.
   */
  private static AtomicInteger requestSequence = new AtomicInteger(1);
  /**
   * One shared error instance that RequestJob sets on results when no network is reachable,
   * instead of allocating one per failure.
   */
  static final NetworkUnavailableException NETWORK_UNAVAILABLE = new NetworkUnavailableException();

  private boolean enabled = true;
  /**
   * Groups requests by their getUrl() key. Cancelled requests stay in their group until the job
   * finishes and getRequests removes the whole key.
   */
  final MultiHashMap<String, HttpRequest> requestsByUrl = new MultiHashMap<String, HttpRequest>();
  /**
   * Future of the single pending job for each URL key. Removed when the job finishes, is
   * cancelled, or is found expired by the clock.
   */
  final ConcurrentHashMap<String, Future<RequestResult>> futuresByUrl = new ConcurrentHashMap<String, Future<RequestResult>>();
  private Context context;
  private ThreadPool threadPool;
  private SimpleClock clock;
  /**
   * Clock callback that scans requestsByUrl for groups that have gone past their timeout.
   */
  private OnClockListener clockListener = new ExpiredRequestChecker(this);

  /**
   * Only the application context is kept, so the caller's context is not retained.
   * createThreadPool runs during construction, before subclass field initializers, so it must not
   * depend on subclass fields.
   */
  public AsyncHttpManager(Context context)
  {
    this.context = context.getApplicationContext();
    this.threadPool = createThreadPool();
  }

  /**
   * Called once for each RequestJob, so every job gets its own client instance.
   */
  protected abstract DefaultHttpClient createHttpClient();

  protected abstract ThreadPool createThreadPool();

  /**
   * Called by RequestJob on its own client after the retry loop ends normally.
   */
  protected abstract void configureClient(DefaultHttpClient client);

  /**
   * Applied by RequestJob to each freshly created client: it adds a cookie store backed by the
   * application context and interceptors that call back into this manager.
   */
  protected void setupClient(DefaultHttpClient client)
  {
    client.setCookieStore(new PersistentCookieStore(this.context));
    client.addRequestInterceptor(new RequestInterceptor(this));
    client.addResponseInterceptor(new ResponseInterceptor(this));
  }

  /**
   * Only jobs submitted after this call use the new pool, because submitJob reads the field at
   * submit time.
   */
  public void setThreadPool(ThreadPool threadPool) {
    this.threadPool = threadPool;
  }

  /**
   * A GET request with no params and no proxy provider.
   */
  protected TaskHandle sendRequest(String url, RequestCallback callback, ResponseParser resultProcessor)
  {
    return sendRequestWithParams(url, null, callback, resultProcessor, null);
  }

  /**
   * Builds a GetRequest from the arguments and enqueues it. Returns null for an invalid URL, or
   * when the request joins a group that is already pending.
   */
  protected TaskHandle sendRequestWithParams(String url, Map<String, ? extends Object> params, RequestCallback callback, ResponseParser resultProcessor, ProxyProvider proxyProvider)
  {
    return enqueueRequest((HttpRequest) createRequest(url, params, callback, resultProcessor, proxyProvider));
  }

  protected TaskHandle enqueueRequest(GetRequest request)
  {
    return enqueueRequest((HttpRequest) request);
  }

  /**
   * Same flow as the GET path, but a PostRequest carries entity as its body and no params are set.
   */
  protected TaskHandle sendEntityRequest(String url, HttpEntity entity, RequestCallback callback, ResponseParser resultProcessor, ProxyProvider proxyProvider)
  {
    PostRequest request = new PostRequest();
    request.setBaseUrl(url);
    request.setListener(callback);
    request.setResultProcessor(resultProcessor);
    request.setProxyProvider(proxyProvider);
    request.setBody(entity);
    return enqueueRequest(request);
  }

  /**
   * Returns a handle only when this request starts a new job. Null means the request or URL was
   * invalid, or the request joined a live group and will hear the outcome through its listener.
   */
  protected TaskHandle enqueueRequest(HttpRequest request)
  {
    TaskHandle handle = null;
    String url = null;

    if ((request == null) || (!isValidUrl(request.getBaseUrl()))) {
      return null;
    }

    // The sequence is assigned only once, so enqueuing the same request again keeps its original
    // number.
    if (request.getSequence() == 0) {
      request.setSequence(requestSequence.getAndIncrement());
    }

    // only the first live request for a url starts a job; later ones share its result
    if (registerRequest(request.getUrl(), request)) {
      // The job is given the base URL, while the grouping key and all notifications use getUrl().
      url = request.getBaseUrl();

      ThreadPool.Priority priority = request.getPriority();
      if (priority == null)
      {
        priority = ThreadPool.Priority.NORMAL;
      }

      RequestJob job = new RequestJob(this, this.context, request, url, priority);

      // Only the request that starts a job is stamped. ExpiredRequestChecker takes the earliest
      // stamp in the group, so joiners time out together with it.
      request.setAttribute(STAT_ENQUEUE_TIME_KEY, Long.valueOf(System.currentTimeMillis()));
      handle = submitJob(job);
    }

    return handle;
  }

  /**
   * Submits the job with a listener that reports begin and done, tells the group it is queued, and
   * records the future under the getUrl() key so cancelRequest and the clock can find it.
   */
  private TaskHandle submitJob(RequestJob job) {
    TaskHandle handle = null;
    if (job != null) {
      Future future = this.threadPool.submit(job, new RequestFutureListener(this, job), job.getPriority());
      notifyQueued(job.request.getUrl());

      synchronized (this.futuresByUrl) {
        if (future != null)
          this.futuresByUrl.put(job.request.getUrl(), future);
      }

      if (future != null) {
        // Cancel listeners are attached only when SupportUtil.currentVersion is 300 or more. Below
        // that, cancelling the future directly does not reach cancelJob.
        if (SupportUtil.currentVersion >= 300) {
          future.setCancelListener(new JobCancelListener(this, job));
        }
        handle = new TaskHandle(future);
      }

      // Creates the clock on the first submit, or again after the old clock reports that it was
      // cancelled.
      startClock();
    }

    return handle;
  }

  /**
   * Runs when the pool future is cancelled. It marks every request in the group cancelled, forgets
   * the future once no live request remains, and sends onCancel to the requests that were live.
   */
  void cancelJob(RequestJob job) {
    if ((job == null) || (job.request == null)) {
      return;
    }
    Collection requests = new ArrayList();
    if (removeRequests(job.request.getUrl(), requests)) {
      synchronized (this.futuresByUrl) {
        this.futuresByUrl.remove(job.request.getUrl());
      }
    }
    notifyCancelled(requests);
  }

  /**
   * Cancels the whole URL group, not just this request, because removeRequests cancels every
   * member that shares request.getUrl(). If the future's cancel listener then calls cancelJob,
   * removeRequests finds no live requests left, so no listener hears onCancel twice.
   */
  protected void cancelRequest(HttpRequest request)
  {
    if (request != null) {
      String url = request.getUrl();
      Collection requests = new ArrayList();
      if (removeRequests(url, requests)) {
        Future future = null;
        synchronized (this.futuresByUrl) {
          future = this.futuresByUrl.remove(url);
        }

        // Reached only when removeRequests reports that the key had requests and none of them is
        // live any more.
        if (future != null)
          future.cancel();
      }
      notifyCancelled(requests);
    }
  }

  /**
   * Hook run on the completion path with the whole group, already removed from requestsByUrl,
   * before the success or failure listeners are told.
   */
  protected void onRequestComplete(Collection<HttpRequest> requests, HttpRequest request, RequestResult result)
  {
  }

  /**
   * Works on a copy of the group taken under the lock, so listener callbacks run outside the
   * requestsByUrl lock.
   */
  private void notifyQueued(String url) {
    Collection<HttpRequest> requests = new ArrayList<HttpRequest>();
    getRequests(url, false, requests);
    if (requests.size() != 0)
      for (HttpRequest request : requests)
        if ((request != null) && (!request.isCancelled())) {
          RequestCallback callback = request.getListener();
          if (callback != null)
            callback.onQueued(request);
        }
  }

  /**
   * Called by RequestFutureListener when the pool starts the job. Cancelled members of the group
   * are skipped.
   */
  void notifyBegin(String url)
  {
    Collection<HttpRequest> requests = new ArrayList<HttpRequest>();
    getRequests(url, false, requests);
    if (requests.size() != 0)
      for (HttpRequest request : requests)
        if ((request != null) && (!request.isCancelled())) {
          RequestCallback callback = request.getListener();
          if (callback != null)
            callback.onBegin(request);
        }
  }

  /**
   * Receives what removeRequests collected. That collection may be empty when nothing in the group
   * was live.
   */
  private void notifyCancelled(Collection<HttpRequest> requests)
  {
    if (requests == null) {
      return;
    }

    // the requests were live until removeRequests cancelled them
    for (HttpRequest request : requests)
      if (request != null) {
        RequestCallback callback = request.getListener();
        if (callback != null)
          callback.onCancel(request);
      }
  }

  /**
   * Receives the group already removed by RequestFutureListener. result may be null here, because
   * a null result is treated as a failure.
   */
  void notifyFailure(Collection<HttpRequest> requests, RequestResult result)
  {
    if (requests == null) {
      return;
    }

    for (HttpRequest request : requests)
      if ((request != null) && (!request.isCancelled())) {
        RequestCallback callback = request.getListener();
        if (callback != null)
          callback.onFailure(request, result);
      }
  }

  /**
   * Declared final, so subclasses cannot override success delivery; they can still observe
   * completion through onRequestComplete.
   */
  final void notifySuccess(Collection<HttpRequest> requests, RequestResult result)
  {
    if (requests == null) {
      return;
    }

    for (HttpRequest request : requests)
      if ((request != null) && (!request.isCancelled())) {
        RequestCallback callback = request.getListener();
        if (callback != null)
          callback.onSuccess(request, result);
      }
  }

  // adds the request and returns true if no live request for the url was pending before
  private boolean registerRequest(String url, HttpRequest request)
  {
    // Example: a key whose group holds one cancelled request and no live one counts 0, so a new
    // request starts a fresh job even though the key is still present.
    boolean first = false;
    if (request == null) {
      first = false;
    } else {
      synchronized (this.requestsByUrl) {
        this.requestsByUrl.countOf(url);

        Collection<HttpRequest> requests = this.requestsByUrl.get(url);
        int countUncancelled = 0;
        if (requests != null) {
          for (HttpRequest r : requests) {
            if ((r != null) && (!r.isCancelled())) {
              countUncancelled++;
            }
          }
        }

        // The request is added even when it is not first, so it joins the pending group and later
        // receives the shared result.
        this.requestsByUrl.add(url, request);

        first = countUncancelled == 0;
      }
    }

    return first;
  }

  // cancels every request for the url and returns true if none of them is left alive
  private boolean removeRequests(String url, Collection<HttpRequest> removed) {
    boolean last = false;
    synchronized (this.requestsByUrl) {
      // When the key is empty or unknown, the count is 0, the method returns false, and callers
      // leave futuresByUrl alone.
      int countRequest = this.requestsByUrl.countOf(url);

      if (removed != null) {
        removed.clear();
      }

      Collection<HttpRequest> requests = this.requestsByUrl.get(url);
      int countUncancelled = 0;
      if (requests != null) {
        for (HttpRequest r : requests) {
          // only requests still live are handed back, so each hears onCancel once
          if ((removed != null) && (!r.isCancelled())) {
            removed.add(r);
          }
          r.cancel();

          if ((r != null) && (!r.isCancelled())) {
            countUncancelled++;
          }
        }

      }

      // Example: three requests, one already cancelled. Two are copied to removed, all three are
      // cancelled, countRequest is 3 and countUncancelled is 0 (provided cancel() leaves
      // isCancelled() true), so the result is true.
      last = (countRequest > 0) && (countUncancelled == 0);
    }

    return last;
  }

  /**
   * With remove true, the group leaves requestsByUrl for good, so the next request for that URL
   * starts a new job. A collection passed in is cleared and refilled; with null, whatever the map
   * returned is handed back directly.
   */
  protected Collection<HttpRequest> getRequests(String url, boolean remove, Collection<HttpRequest> requests) {
    Collection r = null;
    synchronized (this.requestsByUrl) {
      if (remove)
        r = this.requestsByUrl.remove(url);
      else {
        r = this.requestsByUrl.get(url);
      }
      if (requests != null) {
        requests.clear();
        if (r != null)
          requests.addAll(r);
      }
      else {
        requests = r;
      }
    }

    return requests;
  }

  private static GetRequest createRequest(String url, Map<String, ? extends Object> params, RequestCallback callback, ResponseParser resultProcessor, ProxyProvider proxyProvider)
  {
    GetRequest request = new GetRequest();
    request.setBaseUrl(url);
    request.setParams(params);

    request.setListener(callback);
    request.setResultProcessor(resultProcessor);
    request.setProxyProvider(proxyProvider);
    return request;
  }

  private static boolean isValidUrl(String url) {
    // Null or empty strings fail before UrlUtil.isUrl is consulted.
    return (!TextUtils.isEmpty(url)) && (UrlUtil.isUrl(url));
  }

  /**
   * Hook run on the pool thread at the end of RequestJob.execute, with the last proxy config used.
   * It is not reached when execute returns early on cancellation or on no network.
   */
  protected void onJobFinished(Context context, ThreadPool.JobContext jc, ProxyConfig config, HttpRequest request, RequestResult result)
  {
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean getEnabled() {
    return this.enabled;
  }

  /**
   * Synchronized, so concurrent submits cannot each create a clock.
   */
  private synchronized void startClock() {
    if ((this.clock == null) || (this.clock.isCanceled()))
      this.clock = SimpleClock.set(CLOCK_INTERVAL_MS, CLOCK_INTERVAL_MS, this.clockListener);
  }
}
