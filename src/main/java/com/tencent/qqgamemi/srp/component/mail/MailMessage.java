/*
 * Adds To recipients and attachment paths to the settings inherited from MailConfig, so one object
 * describes a whole message.
 */
package com.tencent.qqgamemi.srp.component.mail;

public class MailMessage extends MailConfig
{
	private String[] toList;
	private String[] attachments;

	public String[] getAttachments() { return attachments; }
	public void setAttachments(String[] attachments) { this.attachments = attachments; }
	public String[] getToList() { return toList; }
	public void setToList(String[] toList) { this.toList = toList; }
}
