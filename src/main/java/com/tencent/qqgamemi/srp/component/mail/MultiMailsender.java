/*
 * Copies the fields of a mail description into a new SMTP sender and sends it, returning the
 * sender's boolean result. The nested info class adds receiver and cc address arrays to the base
 * mail fields.
 */
package com.tencent.qqgamemi.srp.component.mail;

import android.os.Environment;

import com.tencent.qqgamemi.srp.component.mail.smtp.SmtpEmailSender;

public class MultiMailsender {
	//The log folder on external storage
	public static final String LOG_DIR = Environment
			.getExternalStorageDirectory() + "/Tencent/Qzone/";

	//mail information holding class
	public static class MultiMailSenderInfo extends MailSenderInfo {
		private String[] ccs;
		private String[] receivers;
		public String[] getCcs() {
			return ccs;
		}
		public void setCcs(String[] ccs) {
			this.ccs = ccs;
		}
		public String[] getReceivers() {
			return receivers;
		}
		public void setReceivers(String[] receivers) {
			this.receivers = receivers;
		}
	}

	/**
	 * A new sender is built for each call, so no recipients or settings carry over between sends.
	 * Integer.parseInt throws NumberFormatException when the port string is null or not a number,
	 * and that happens before anything is sent.
	 */
	public boolean sendMail(MultiMailSenderInfo mailInfo) {
		SmtpEmailSender sender = new SmtpEmailSender();
		sender.setReportToMM(true);
		sender.setSmtpHost(mailInfo.getMailServerHost());
		sender.setSmtpPort(Integer.parseInt(mailInfo.getMailServerPort()));
		// Credentials are passed on only when the info asks for validation; otherwise the sender
		// gets no user or password.
		if (mailInfo.isValidate()) {
			sender.setSmtpUser(mailInfo.getUserName());
			sender.setSmtpPass(mailInfo.getPassword());
		}
		sender.setSenderMail(mailInfo.getFromAddress());
		String[] receiverString = mailInfo.getReceivers();
		// A non-null receivers array replaces the single to-address entirely, so an empty array
		// adds no recipient at all.
		if (receiverString != null) {
			for (int i = 0; i < receiverString.length; i++) {
				sender.addRecipient(receiverString[i], null);
			}
		} else {
			sender.addRecipient(mailInfo.getToAddress(), null);
		}
		sender.setSubject(mailInfo.getSubject());
		sender.setContent(mailInfo.getContent());
		String[] attachFileNames = mailInfo.getAttachFileNames();
		if (attachFileNames != null) {
			for (int i = 0; i < attachFileNames.length; i++) {
				sender.addAttachment(attachFileNames[i]);
			}
		}
		return sender.send();
	}
}
