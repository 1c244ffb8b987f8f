/*
 * Copies a MailMessage into a new SmtpClient and returns that client's send result. Each call
 * builds its own client, so no connection state is shared between sends.
 */
package com.tencent.qqgamemi.srp.component.mail;

import android.os.Environment;

import com.tencent.qqgamemi.srp.component.mail.smtp.SmtpClient;

public class MailSender
{
	/**
	 * 公共保存目录
	 */
	public static final String DEFAULT_SAVE_DIR = Environment.getExternalStorageDirectory() + "/Tencent/Qzone/";

	public MailSender()
	{
	}

	public boolean send(MailMessage config)
	{
		SmtpClient smtp = new SmtpClient();
		//设置起了ssl连接 true/false
		smtp.setSsl(true);
		smtp.setHost(config.getHost());
		// Integer.parseInt throws NumberFormatException if the port is null or not numeric.
		smtp.setPort(Integer.parseInt(config.getPort()));
		smtp.setFromAddress(config.getFromAddress());
		smtp.setSubject(config.getSubject());
		// The password is passed only when auth is on.
		if (config.isAuth())
		{
			//验证信息
			smtp.setPassword(config.getPassword());
		}
		smtp.setUsername(config.getUsername());
		
		String[] toList = config.getToList();
		// With no To list, the mail is addressed back to the sender's own address.
		if (toList != null)
		{
			for (int i = 0; i < toList.length; i++)
			{
				smtp.addRecipient(toList[i], null);
			}
		}
		else
		{
			smtp.addRecipient(config.getFromAddress(), null);
		}
		smtp.setBody(config.getBody());
		smtp.setFromName(config.getFromName());
		
		String[] bcc = config.getBccList();
		if (bcc != null)
		{
			for (String b : bcc)
			{
				smtp.addBcc(b);
			}
		}
		return smtp.send();
	}
}
