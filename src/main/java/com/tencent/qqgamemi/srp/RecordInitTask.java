/*
 * Runs recorder initialization for SCRPlugin, then sends a PluginConfigRequest and posts
 * RegisterStateTask to the UI thread. A root-permission denial or lack of storage posts
 * RootDeniedTask or StorageFullTask instead, and each posted task sets the plugin's recordType.
 */
package com.tencent.qqgamemi.srp;

import com.tencent.qqgamemi.protocol.MsgHandle;
import com.tencent.qqgamemi.srp.agent.StorageSpaceNotEnoughException;
import com.tencent.qqgamemi.srp.agent.root.RootPermissionDeniedException;
import com.tencent.qqgamemi.srp.video.PluginConfigRequest;

class RecordInitTask implements Runnable
{
	final SCRPlugin plugin;
	
	RecordInitTask(final SCRPlugin plugin)
	{
		this.plugin = plugin;
	}
	
	@Override
	public void run() {
		try
		{
			plugin.mRecordAgent.init(plugin.getContext());
			MsgHandle.sendPluginProtocol(new PluginConfigRequest(null, 0));
			plugin.runOnUIThread(new RegisterStateTask(RecordInitTask.this));
		}
		catch(RootPermissionDeniedException e)
		{
			plugin.runOnUIThread(new RootDeniedTask(RecordInitTask.this, e));
		}
		catch(StorageSpaceNotEnoughException e1)
		{
			plugin.runOnUIThread(new StorageFullTask(RecordInitTask.this, e1));
		}
	}
}
