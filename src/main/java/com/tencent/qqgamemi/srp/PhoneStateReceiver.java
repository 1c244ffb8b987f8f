/*
 * Broadcast receiver that, on any intent it receives, reads the plugin's current call state and
 * pushes it to the SrpUIManager singleton.
 */
package com.tencent.qqgamemi.srp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqgamemi.srp.ui.SrpUIManager;

class PhoneStateReceiver extends BroadcastReceiver
{
	final SCRPlugin plugin;
	
	PhoneStateReceiver(final SCRPlugin plugin)
	{
		this.plugin = plugin;
	}
	
	@Override
	public void onReceive(Context ctx, Intent intent) {
		SrpUIManager.getInstance().updateCallState(plugin.getCallState());
	}
}
