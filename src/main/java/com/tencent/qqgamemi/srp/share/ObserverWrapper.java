package com.tencent.qqgamemi.srp.share;

import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.remote.api.RelationRet;

/**
 * A wrapper for observer, installed when the MSDK version is below 2.0.5;
 * forwards notifications to the wrapped observer.
 */
public class ObserverWrapper implements WGPlatformObserver
{	
	/**
	 * Each wrapper keeps its own delegate, which may itself be a wrapper from an earlier share.
	 */
	public WGPlatformObserver delegate;
	
	public ObserverWrapper(WGPlatformObserver delegate) { this.delegate = delegate; }
	/**
	 * Each callback forwards to delegate when it is set. Otherwise the call is dropped, or null is
	 * returned.
	 */
	@Override public String OnCrashExtMessageNotify() { return this.delegate != null ? this.delegate.OnCrashExtMessageNotify() : null; }
	@Override public void OnFeedbackNotify(int code, String message) { if (this.delegate != null) this.delegate.OnFeedbackNotify(code, message); }
	@Override public void OnLocationNotify(RelationRet ret) { if (this.delegate != null) this.delegate.OnLocationNotify(ret); }
	@Override public void OnRelationNotify(RelationRet ret) { if (this.delegate != null) this.delegate.OnRelationNotify(ret); }
	@Override public void OnShareNotify(ShareRet ret) { if (this.delegate != null) this.delegate.OnShareNotify(ret); }
	@Override public void OnWakeupNotify(WakeupRet ret) { if (this.delegate != null) this.delegate.OnWakeupNotify(ret); }
	
	// restores the wrapped observer on login
	@Override
	public void OnLoginNotify(LoginRet ret)
	{
		// The login result itself is not forwarded; this only puts delegate back in place of the
		// wrapper.
		if (this.delegate != null)
		{
			ShareHelper.setObserver(delegate); // no synchronization
		}
	}
}
