/*
 * Posted by RecordInitTask when initialization reports too little storage; it logs the exception
 * under "SCRPlugin" and then sets the plugin's recordType to RECORD_NOT_SPACE.
 */
package com.tencent.qqgamemi.srp;

import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.srp.agent.StorageSpaceNotEnoughException;

class StorageFullTask implements Runnable
{
	final RecordInitTask task;
	final StorageSpaceNotEnoughException exception;
	
	StorageFullTask(final RecordInitTask task, final StorageSpaceNotEnoughException exception)
	{
		this.task = task;
		this.exception = exception;
	}
	
	@Override
	public void run() 
	{
		LogUtil.e("SCRPlugin",exception.getMessage(), exception);
		task.plugin.recordType = SCRPlugin.RECORD_NOT_SPACE;
	}
}
