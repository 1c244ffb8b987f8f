/*
 * Posted by RecordInitTask when initialization hits a root-permission denial; it sets the plugin's
 * recordType to RECORD_NOT_ROOT and logs the exception under the "SCRPlugin" tag.
 */
package com.tencent.qqgamemi.srp;

import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.srp.agent.root.RootPermissionDeniedException;

class RootDeniedTask implements Runnable
{
	final RecordInitTask task;
	final RootPermissionDeniedException exception;
	
	RootDeniedTask(final RecordInitTask task, final RootPermissionDeniedException exception)
	{
		this.task = task;
		this.exception = exception;
	}
	
	@Override
	public void run() 
	{
		task.plugin.recordType = SCRPlugin.RECORD_NOT_ROOT;
		LogUtil.e("SCRPlugin",exception.getMessage(), exception);
	}
}
