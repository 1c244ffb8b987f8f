/*
 * Holds SMTP connection settings and the parts of one outgoing mail (sender, subject, body, Bcc
 * list) as plain bean properties that callers fill through setters before use. buildProperties
 * turns the connection settings into a JavaMail-style Properties object for an SSL connection,
 * while the message fields are read separately by the sender.
 */
package com.tencent.qqgamemi.srp.component.mail;

import java.util.Properties;

/**
 * smtp mail工具类<br>
 * 
 */
public class MailConfig
{
	private String host;
	/**
	 * Kept as a string, and readers such as MailSender parse it with Integer.parseInt, so it must
	 * hold digits.
	 */
	private String port = "465";
	private boolean auth = false;
	private String username;
	private String password;

	private String[] bccList;
	private String subject;
	private String fromAddress;
	private String body;
	private String fromName;

	/**
	 * Auth is written as the text "true" or "false". The SSL socket factory port is fixed at 465
	 * whatever the port field holds. Fallback "false" means the connection is not retried without
	 * SSL. Quitwait "false" means closing does not wait for the server's reply to QUIT.
	 */
	public Properties buildProperties()
	{
		Properties props = new Properties();
		props.put("mail.smtp.host", host);
		props.put("mail.smtp.port", port);
		props.put("mail.smtp.auth", auth ? "true" : "false");
		props.setProperty("mail.transport.protocol", "smtp");
		props.setProperty("mail.host", host);
		final String SSL_FACTORY = "javax.net.ssl.SSLSocketFactory";
		props.put("mail.smtp.socketFactory.port", "465");
		props.put("mail.smtp.socketFactory.class", SSL_FACTORY);
		props.put("mail.smtp.socketFactory.fallback", "false");
		props.setProperty("mail.smtp.quitwait", "false");
		return props;
	}

	public MailConfig()
	{
	}

	public String getHost() { return host; }
	public void setHost(String host) { this.host = host; }
	public String getPort() { return port; }
	public void setPort(String port) { this.port = port; }
	public boolean isAuth() { return auth; }
	public void setAuth(boolean auth) { this.auth = auth; }
	public String[] getBccList() { return bccList; }
	public void setBccList(String[] bccList) { this.bccList = bccList; }

	public String getUsername() { return username; }
	public void setUsername(String username) { this.username = username; }
	public String getSubject() { return subject; }
	public void setSubject(String subject) { this.subject = subject; }
	public String getPassword() { return password; }
	public void setPassword(String password) { this.password = password; }
	public String getFromAddress() { return fromAddress; }
	public void setFromAddress(String fromAddress) { this.fromAddress = fromAddress; }
	public String getBody() { return body; }
	public void setBody(String body) { this.body = body; }
	public String getFromName() { return fromName; }
	public void setFromName(String fromName) { this.fromName = fromName; }
}
