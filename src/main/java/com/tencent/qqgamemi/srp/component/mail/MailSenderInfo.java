/*
 * Mutable bean with everything needed to send one mail: server host and port, the validate flag,
 * credentials, sender and recipient, subject, body and attachment names. Each field has a plain
 * getter and setter with no checks, so a field that is never set stays null or false.
 */
package com.tencent.qqgamemi.srp.component.mail;

/**
 * 邮件发送信息：服务器、账号、收发地址、主题、正文和附件。
 */
public class MailSenderInfo {
	private String mailServerHost;
	/**
	 * The port is kept as a String, not a number, so any parsing is up to the code that reads it.
	 */
	private String mailServerPort;
	private boolean validate;
	private String userName;
	private String password;
	private String fromAddress;
	/**
	 * A single address string, not a list.
	 */
	private String toAddress;
	private String subject;
	private String content;
	/**
	 * The array is stored and returned as the same reference, so later changes the caller makes to
	 * it show through the getter.
	 */
	private String[] attachFileNames;

	public String getMailServerHost() {
		return mailServerHost;
	}
	public void setMailServerHost(String mailServerHost) {
		this.mailServerHost = mailServerHost;
	}
	public String getMailServerPort() {
		return mailServerPort;
	}
	public void setMailServerPort(String mailServerPort) {
		this.mailServerPort = mailServerPort;
	}
	public boolean isValidate() {
		return validate;
	}
	public void setValidate(boolean validate) {
		this.validate = validate;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getFromAddress() {
		return fromAddress;
	}
	public void setFromAddress(String fromAddress) {
		this.fromAddress = fromAddress;
	}
	public String getToAddress() {
		return toAddress;
	}
	public void setToAddress(String toAddress) {
		this.toAddress = toAddress;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String[] getAttachFileNames() {
		return attachFileNames;
	}
	public void setAttachFileNames(String[] attachFileNames) {
		this.attachFileNames = attachFileNames;
	}
}
