/*
 * Runs on each tick of the manager's clock to find URL groups that have waited longer than their
 * request timeout. It scans requestsByUrl under its lock and takes the earliest positive enqueue
 * stamp in each group. Outside the lock, it removes each expired group's future from futuresByUrl
 * and, if that future was still running, sends onTimeout to every request in the group. It neither
 * cancels the future nor removes the requests, and it returns whether requestsByUrl still has
 * entries.
 */
package com.tencent.qqgamemi.srp.http;

import com.tencent.component.utils.clock.Clock;
import com.tencent.component.utils.clock.OnClockListener;
import com.tencent.component.utils.thread.Future;
import com.tencent.qqgamemi.srp.http.request.HttpRequest;
import com.tencent.qqgamemi.srp.util.MultiHashMap;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

class ExpiredRequestChecker
  implements OnClockListener
{
  final AsyncHttpManager manager;

  ExpiredRequestChecker(AsyncHttpManager manager)
  {
    this.manager = manager;
  }

  public boolean onClockArrived(Clock clock) {
    MultiHashMap expiredGroup = new MultiHashMap();

    // collect the url groups whose earliest enqueue time is older than the request timeout
    synchronized (this.manager.requestsByUrl) {
      Iterator iter = this.manager.requestsByUrl.entrySet().iterator();
      while (iter.hasNext()) {
        Map.Entry entry = (Map.Entry)iter.next();
        HashSet requestOnSameUrl = (HashSet)entry.getValue();
        if ((requestOnSameUrl == null) || (requestOnSameUrl.size() <= 0)) {
          continue;
        }

        HttpRequest current = null;
        Iterator iter2 = requestOnSameUrl.iterator();
        long earliest = -1L;
        while (iter2.hasNext()) {
          current = (HttpRequest)iter2.next();
          if (current == null) {
            continue;
          }

          // Requests without a stamp, or with a stamp that is not positive, do not affect the
          // earliest time.
          Long enqueueTime = (Long)current.getAttribute(AsyncHttpManager.STAT_ENQUEUE_TIME_KEY);
          if (enqueueTime != null) {
            long enqueue = enqueueTime.longValue();
            if (enqueue > 0L) {
              earliest = earliest == -1L ? enqueue : Math.min(earliest, enqueue);
            }
          }
        }

        // The timeout is read from the last request iterated. Example: earliest 10000, now 40000
        // and timeout 30000 give 30000 >= 30000, so the group expires.
        if (System.currentTimeMillis() - earliest >= current.getTimeout())
          expiredGroup.put(current.getUrl(), requestOnSameUrl);
      }
    }
    if (expiredGroup.size() > 0) {
      Iterator it = expiredGroup.entrySet().iterator();
      while (it.hasNext()) {
        Map.Entry entry = (Map.Entry)it.next();
        String url = (String)entry.getKey();

        // Once the future is removed, later ticks find none, so a group gets onTimeout at most
        // once while its job runs. Finished or cancelled futures are skipped.
        Future future = this.manager.futuresByUrl.remove(url);
        if ((future == null) || (future.isCancelled()) || (future.isDone()))
        {
          continue;
        }

        HashSet requestOnSameUrl = (HashSet)entry.getValue();
        if ((requestOnSameUrl != null) && (requestOnSameUrl.size() > 0)) {
          for (HttpRequest request : (HashSet<HttpRequest>)requestOnSameUrl) {
            RequestCallback callback = request.getListener();
            if (callback != null)
              callback.onTimeout(request);
          }

        }

      }

    }

    // The key count is read without the requestsByUrl lock.
    return this.manager.requestsByUrl.size() > 0;
  }
}
