/*
 * Tracks, per network type, whether recent connections succeeded and were stable. record adds each
 * sample to a short per-network list and recomputes that network's state by majority vote, while
 * isSuccessful and isStable read the state for the current network type. When both maps are
 * locked, the lock on samplesByNetwork is taken before the lock on statesByNetwork.
 */
package com.tencent.qqgamemi.srp.http.netstate;

import android.content.Context;

import com.tencent.qqgamemi.srp.http.NetworkManager;
import com.tencent.qqgamemi.srp.util.FixedLinkedList;
import com.tencent.qqgamemi.srp.util.NetworkUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NetworkStateCache {

    /**
     * Keyed by network type string; each value is a FixedLinkedList built with 3 and false, with
     * the newest sample at index 0.
     */
    private final Map samplesByNetwork = new HashMap();
    private final Map statesByNetwork = new HashMap();

    NetworkStateCache()
    {
    }

    /**
     * The instance is created when SingletonHolder is first initialized, which the JVM does once
     * under its own lock.
     */
    public static NetworkStateCache getInstance()
    {
      return SingletonHolder.INSTANCE;
    }

    public void record(Context context, boolean available, boolean reachable)
    {
      // Nothing is recorded while no network is available, so offline failures do not pull a state
      // down.
      if (!NetworkUtil.isNetworkAvailable(context))
      {
        return;
      }
      ConnectionSample sample = new ConnectionSample();
      sample.reachable = available;
      sample.stable = reachable;
      synchronized (this.samplesByNetwork)
      {
        String network = NetworkManager.getNetworkType();
        FixedLinkedList samples = (FixedLinkedList)this.samplesByNetwork.get(network);
        if (samples == null)
        {
          samples = new FixedLinkedList(3, false);
          this.samplesByNetwork.put(network, samples);
        }
        samples.add(0, sample);

        // This takes the statesByNetwork lock while samplesByNetwork is held, so the lock order is
        // samples, then states.
        updateState(samples, network);
      }
    }

    /**
     * A request through the proxy at host:port succeeded, so the network counts as reachable and
     * stable.
     */
    public void update(Context context, String host, int port)
    {
      record(context, true, true);
    }

    public void clear()
    {
    }

    public boolean isSuccessful()
    {
      ConnectionSample sample;
      String network = NetworkManager.getNetworkType();
      synchronized (this.statesByNetwork)
      {
        sample = (ConnectionSample)this.statesByNetwork.get(network);
        // A network with no state yet gets a fresh ConnectionSample whose flags come from
        // NetworkManager.isConnected() at that moment; it stays until a later record call votes
        // over it.
        if (sample == null)
        {
          sample = new ConnectionSample();
          this.statesByNetwork.put(network, sample);
        }
      }
      return sample.reachable;
    }

    public boolean isStable()
    {
    	ConnectionSample sample;
    	String network = NetworkManager.getNetworkType();
    	synchronized (this.statesByNetwork)
        {
    		
        sample = (ConnectionSample)this.statesByNetwork.get(network);
        // This is the same lazy default as isSuccessful, so whichever query runs first fixes the
        // starting values of both flags.
        if (sample == null)
        {
          sample = new ConnectionSample();
          this.statesByNetwork.put(network, sample);
        }
      }
      return sample.stable;
    }

    // The state of a network follows the majority of its recent samples.
    private void updateState(List samples, String network)
    {
    	if(samples != null)
    	{
    		int count = 0;
    		int reachableCount = 0;
            int stableCount = 0;
            ConnectionSample state;
            synchronized (this.statesByNetwork)
            {
            	state = (ConnectionSample)this.statesByNetwork.get(network);
            	if (state == null)
                {
                  state = new ConnectionSample();
                  this.statesByNetwork.put(network, state);
                }
            }
            	  
	        for (Iterator iterator = samples.iterator(); iterator.hasNext(); )
	        {
	          ConnectionSample sample = (ConnectionSample)iterator.next();
	          // Null entries are skipped and do not count toward the denominator.
	          if (sample != null)
	          {
	            count++;
	            if (sample.reachable){
	            	reachableCount++;
	            }
	            if (sample.stable)
                {
                  stableCount++;
                }
	          }
	        }
	        // A flag needs a strict majority. With 3 samples and 2 reachable, 2/3 > 0.5 gives
	        // true; with 2 samples and 1 reachable, 0.5 is not above 0.5 and gives false. With no
	        // counted samples, the state is left unchanged.
	        if (count > 0)
	        {
	          boolean reachable = (float)reachableCount / count > 0.5F;
	          boolean stable = (float)stableCount / count > 0.5F;
	          state.reachable = reachable;
	          state.stable = stable;
	        }
    	}
    }
  
}
