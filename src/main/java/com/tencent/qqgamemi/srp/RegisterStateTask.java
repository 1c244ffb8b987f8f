/*
 * Posted to the UI thread after initialization succeeds; it registers the phone-state broadcast,
 * then marks the plugin RECORD_SUCCESS.
 */
package com.tencent.qqgamemi.srp;

class RegisterStateTask implements Runnable
{
	final RecordInitTask task;
	
	RegisterStateTask(final RecordInitTask task)
	{
		this.task = task;
	}
	
	@Override
	public void run() 
	{
		task.plugin.registerPhoneStateBroadcast();
		task.plugin.recordType = SCRPlugin.RECORD_SUCCESS;
	}
}
