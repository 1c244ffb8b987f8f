/*
 * Emails a log report in the background, optionally with a zipped log attachment, and reports the
 * final result to a caller-supplied listener, retrying after failures. The public mailLog
 * overloads fill in defaults ("log" for the subject, content and attachment name) and build sender
 * settings from getDefaultSenderInfo. They then hand off to a new MailLogItem, which runs a
 * MailLogTask. The task zips the logs through MailLogUtils.zipLog and sends the mail with
 * MultiMailsender off the main thread. On the main thread, onPostExecute deletes the zip after a
 * successful send and calls back into the item. The item either reports the result or schedules
 * another task 20 seconds later, until its retry count reaches the limit.
 */
package com.tencent.qqgamemi.srp.util.mail;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.component.mail.MultiMailsender;

import java.io.File;

public class SRPMailLogSender {
	private static final String TAG = "SRPMailLogSender";
	
	private static final String PASSWORD = "YOUR_MAIL_PASSWORD" ;
	/**
	 * The convenience overloads pass this value, so they make at most two send attempts: the first
	 * try plus one retry.
	 */
	private static final int MAX_RETRY = 1;//最多重试次数
	
	/**
	 * Builds a new object on each call, so callers can set the subject and content without
	 * affecting others. Host and port come from the qmi.mail.host and qmi.mail.port system
	 * properties when set, and the from-address copies the user name.
	 */
	public static MultiMailsender.MultiMailSenderInfo getDefaultSenderInfo() {
		MultiMailsender.MultiMailSenderInfo mailInfo = new MultiMailsender.MultiMailSenderInfo();  
	     mailInfo.setMailServerHost(System.getProperty("qmi.mail.host", "smtp.qq.com")); 
	     mailInfo.setMailServerPort(System.getProperty("qmi.mail.port", "465")); 
	     mailInfo.setValidate(true); 
	     mailInfo.setUserName("sender@mail.example");
	     mailInfo.setPassword(PASSWORD);
	     mailInfo.setFromAddress(mailInfo.getUserName());
	     mailInfo.setToAddress("receiver@mail.example");
	     return mailInfo;
	}
	
	public static void mailLog(String subject, String content, OnMailLogListener listener)
	{
		mailLog(subject, content, true, "log", listener);
	}
	
	public static void mailLog(String subject, String content, String attachFileName, OnMailLogListener listener)
	{
		mailLog(subject, content, true, attachFileName, listener);
	}
	
	public static void mailLogWithoutAttach(String subject, String content, OnMailLogListener listener)
	{
		mailLog(subject, content, false, "log", listener);
	}
	
	public static void mailLog(String subject, String content, boolean isAttachLog, String attachFileName, OnMailLogListener listener)
	{
		if(TextUtils.isEmpty(subject)) {
			subject = "log";
		}
		
		if(TextUtils.isEmpty(content)) {
			content = "log";
		}

		MultiMailsender.MultiMailSenderInfo mailInfo = getDefaultSenderInfo();
		mailInfo.setSubject(subject);  
		mailInfo.setContent(content);
		
		
		// Passes MAX_RETRY, so every overload except the five-argument one uses the same retry
		// limit.
		mailLog(mailInfo, isAttachLog, attachFileName, listener, MAX_RETRY);
	}
	
	public static void mailLog(MultiMailsender.MultiMailSenderInfo mailInfo, boolean isAttachLog, String attachFileName, OnMailLogListener listener, int maxRetryCount)
	{
		if(TextUtils.isEmpty(attachFileName)) {
			attachFileName = "log";
		}
		
		// A negative limit is clamped to 0, which means one attempt and no retries.
		if(maxRetryCount < 0) {
			maxRetryCount = 0;
		}
		
		
		// A new item is created for each call, so retry counters and listeners are never shared
		// between sends.
		new MailLogItem().start(mailInfo, isAttachLog, attachFileName, listener, maxRetryCount);
	}
		
	public interface OnMailLogListener {
		void onMailLogResult(boolean result);
	}
	
	private static interface OnMailLogTaskListener {
		void onMailLogTaskResult(boolean result);
	}
	
	private static class MailLogEntity {
		MultiMailsender.MultiMailSenderInfo mailInfo;
		boolean isAttachLog;
		String attachFileName;
		OnMailLogTaskListener listener;
	}
	
	/**
	 * Holds the state for a single send request: the caller's listener and how many retries have
	 * already been scheduled.
	 */
	private static class MailLogItem {
		OnMailLogListener mListener;
		int mRetryCount;
		
		public void start(MultiMailsender.MultiMailSenderInfo mailInfo, boolean isAttachLog, String attachFileName, OnMailLogListener listener,final int maxRetryCount)
		{
		    mListener = listener;
		    
			final MailLogEntity entity = new MailLogEntity();
			entity.mailInfo = mailInfo;
			entity.attachFileName = attachFileName;
			entity.isAttachLog = isAttachLog;
			// Receives each task's result. Success goes straight to the caller. A failure either
			// schedules a retry or is forwarded once retries are exhausted. For example, with
			// maxRetryCount 1, a first failure sees 0 < 1 and retries after 20 s, raising
			// mRetryCount to 1; a second failure sees 1 < 1 false, and the listener gets false.
			entity.listener = new OnMailLogTaskListener() {
				public void onMailLogTaskResult(boolean result) {
					if(result) {
						if(mListener != null) {
							mListener.onMailLogResult(result);
						}
					}else {
						if(mRetryCount < maxRetryCount) {
							 // The retry runs on the main looper, where AsyncTask.execute is meant
							 // to be called. It reuses the same entity, so the same mailInfo is
							 // sent again.
							 new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								public void run() {
									MailLogTask task = new MailLogTask();
									task.execute(entity);
									
									// The counter is updated on the main thread, the same thread
									// that runs onPostExecute, so the check at the next failure
									// sees this value.
									mRetryCount++;
								}
							}, 1000 * 20);
						}else {
							if(mListener != null) {
								mListener.onMailLogResult(result);
							}
						}
					}
				}
			};
			
			
			MailLogTask task = new MailLogTask();
			task.execute(entity);
		}
		
	}

	
	private static class MailLogTask extends AsyncTask<MailLogEntity, Integer, Boolean> {
		OnMailLogTaskListener listener;
		
		/**
		 * Remembered so onPostExecute can delete the archive after a successful send.
		 */
		String zipPath = null;

		@Override
		protected Boolean doInBackground(MailLogEntity... params) {
			if(params == null || params.length == 0) {
				return false;
			}
			
			MailLogEntity entity = params[0];
			if(entity == null) {
				return false;
			}
			
			
			boolean result = false;
			try {
				MultiMailsender.MultiMailSenderInfo mailInfo = entity.mailInfo;
				String attachFileName = entity.attachFileName;
				// The listener is captured before any step that can throw, so failures inside the
				// try still reach the retry callback.
				listener = entity.listener;
				
				//打包数据
				boolean isAttachLog = entity.isAttachLog;
				if(isAttachLog) {
					zipPath = MailLogUtils.zipLog(SCRPlugin.getInstance().getContext(), attachFileName);
					// If zipping fails, the mail is still sent, with a note appended to the body
					// instead of an attachment.
					if(zipPath != null) {
						mailInfo.setAttachFileNames(new String[]{zipPath});
					}else {
						String content = mailInfo.getContent();
						content=content + "\n\n zip log fail";
						mailInfo.setContent(content);
					}
				}
				
		        //发送数据
				MultiMailsender sender = new MultiMailsender();   
				result = sender.sendMail(mailInfo);  
			} catch (Exception e) {
				// Exceptions count as failures, so they trigger the retry path in MailLogItem.
				result = false;
                LogUtil.e(TAG, e.getMessage(), e);
			}
			
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			
			if(result) {
				LogUtil.i(TAG,"log send success");
				// The zip is deleted only after success; after a failure it stays on disk while
				// the retry rebuilds it.
				if(zipPath != null) {
					File f = new File(zipPath);
					if(f.exists()) {
						f.delete();
					}
				}
			}else {
				LogUtil.i(TAG,"log send fail");
			}
			
			if(listener != null) {
				// This callback drives MailLogItem's retry or final reporting.
				listener.onMailLogTaskResult(result);
			}
		}
	}
	
}
