/*
 * Pairs a reachable flag and a stable flag for one observation. Both start true only when
 * NetworkManager.isConnected() returns true, and equality and hashing use both flags.
 */
package com.tencent.qqgamemi.srp.http.netstate;

import com.tencent.qqgamemi.srp.http.NetworkManager;

class ConnectionSample {
	public boolean reachable;
	public boolean stable;
	  
	public ConnectionSample()
	{
		this.reachable = false;
	    this.stable = false;
	    if (!NetworkManager.isConnected())
	    	{
	            return;
	    	}
	    else
	    {
	      this.reachable = true;
	      this.stable = true;
	      return;
	    }
	}
	  
	@Override
	public boolean equals(Object o)
	{
		return (this == o) || (o != null) && ((o instanceof ConnectionSample)) && (this.reachable == ((ConnectionSample)o).reachable) && (this.stable == ((ConnectionSample)o).stable);
	}
	  
	@Override
    public int hashCode()
	{
	    // Example: both flags true give 31 * (31 * 17 + 1) + 1 = 16369; both false give 16337.
	    int j = 17;
	    j = 31 * j + (this.reachable ? 1 : 0);
	    j = 31 * j + (this.stable ? 1 : 0);
	    return j;
	}
}
