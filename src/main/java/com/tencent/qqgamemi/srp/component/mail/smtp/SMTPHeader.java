/*
 * Collects recipients, sender, subject, attachment paths and extra header fields, then renders
 * them as the header block of a message. toString writes To and Cc lines and picks one of two
 * layouts: a single plain-text header, or a multipart/mixed header that also opens a first
 * plain-text part. Both layouts end in a blank line, so the text that follows is read as body. The
 * lists and the field buffer are created lazily, so their getters return null until the first add.
 */
package com.tencent.qqgamemi.srp.component.mail.smtp;

import java.util.ArrayList;

public class SMTPHeader {  
	  ArrayList<Recipient> __Recipients;
	  
	  public void addRecipient(String email, String name) {
	    if (__Recipients == null) {
	      __Recipients = new ArrayList<Recipient>();
	    }
	    __Recipients.add(new Recipient(email, name));
	  }
	  /**
	   * Returns the live list, not a copy, or null before any add. Changes made through it show up
	   * in later toString output.
	   */
	  public ArrayList<Recipient>  getRecipient(){
		 return __Recipients;
	  }
	  
	  ArrayList<Recipient> __CCRecipients;
	  public void addCCRecipient(String email, String name) {
	    if (__CCRecipients == null) {
	      __CCRecipients = new ArrayList<Recipient>();
	    }
	    __CCRecipients.add(new Recipient(email, name));
	  }
	  
	  public ArrayList<Recipient>  getCCRecipient(){
			 return __CCRecipients;
	  }

	  ArrayList<Recipient> __BCCRecipients;
	  public void addBCCRecipient(String email, String name) {
	    if (__BCCRecipients == null) {
	      __BCCRecipients = new ArrayList<Recipient>();
	    }
	    __BCCRecipients.add(new Recipient(email, name));
	  }
	  public ArrayList<Recipient>  getBCCRecipient(){
			 return __BCCRecipients;
	  }

	  private String __subject;
	  public void setSubject(String subject) {
	    __subject = subject;
	  }

	  private String __senderName;
	  public void setSenderName(String senderName) {
	    __senderName = senderName;
	  }
	  
	  public String getSenderMail(){
		  return __senderFrom;
	  }

	  private String __senderFrom;
	  public void setSenderMail(String senderMail) {
	    __senderFrom = senderMail;
	  }

	  ArrayList<String> __Attachments;

	  public void addAttachment(String filePath) {
	    if(__Attachments == null) {
	      __Attachments = new ArrayList<String>();
	    }
	    __Attachments.add(filePath);
	  }
	  
	  public ArrayList<String> getAttachments(){
		  return __Attachments;
	  }

	  private StringBuffer __headerFields;
	  
	  /**
	   * Fields are appended in call order with no duplicate check, so adding the same field twice
	   * emits it twice. toString writes them ahead of From.
	   */
	  public void addHeaderField(String headerField, String value) {
	    if (__headerFields  == null) {
	      __headerFields = new StringBuffer();
	    }

	    __headerFields.append(headerField);
	    __headerFields.append(": ");
	    __headerFields.append(value);
	    __headerFields.append('\n');
	  }
	  
	  /**
	   * Delimits the parts of a multipart message. toString writes only the opening delimiter, so
	   * later part delimiters and the closing one must use this same string.
	   */
	  public static final String BOUNDARY = "----------------314159265358979323846";
	  
	  
	  @Override
	  public String toString() {
	    StringBuilder header = new StringBuilder();

	    if (__headerFields != null && __headerFields.length() > 0) {
	      header.append(__headerFields.toString());
	    }

	    header.append("From: "); // 发件人
	    if (__senderName != null) {
	      header.append(__senderName);
	    }
	    header.append("<");
	    header.append(__senderFrom);
	    header.append(">\r\n");

	    // The To line is omitted when the list is null or empty. Entries are joined by commas with
	    // no space; one named and one unnamed recipient give To: Ann<a@x>,<b@y>.
	    if (__Recipients != null && __Recipients.size() > 0) {
	      header.append("To: "); // 收件人
	      for (int i = 0; i < __Recipients.size(); i++) {
	        if (i > 0) {
	          header.append(",");
	        }
	        String name = __Recipients.get(i).__name;
	        if (name != null)
	        	header.append(name);
	        header.append("<");
	        header.append(__Recipients.get(i).__email);
	        header.append(">");
	      }
	      header.append("\r\n");
	    }

	    // The Cc line follows the same rules and format as To.
	    if (__CCRecipients != null && __CCRecipients.size() > 0) {
	      header.append("Cc: "); //抄送
	      for (int i = 0; i < __CCRecipients.size(); i++) {
	        if (i > 0) {
	        	header.append(",");
	        }
	        String name = __CCRecipients.get(i).__name;
	        if (name != null)
	        	header.append(name);
	        header.append("<");
	        header.append(__CCRecipients.get(i).__email);
	        header.append(">");
	      }
	      header.append("\r\n");
	    }

	    // Bcc addresses are not written here: they only get the message as envelope recipients.

	    if (__subject != null) {
	    	header.append("Subject: "); // 主题
	    	header.append(__subject);
	    	header.append("\r\n");
	    }

	    // With no attachments, the whole body is declared plain text in GBK. With at least one
	    // attachment, the header declares multipart/mixed, adds the blank line that ends the main
	    // header, then opens the first part with its own text headers. The text that follows
	    // therefore becomes that first part.
	    if (__Attachments == null || __Attachments.size() <= 0) { // no attachment
	    	header.append("Content-type: text/plain; charset=\"GBK\"\r\n");
	    	header.append("Content-Transfer-Encoding: 7bit\r\n");
	    	header.append("\r\n");
	    } else {
	    	header.append("Content-Type: multipart/mixed; boundary=\"");
	    	header.append(BOUNDARY);
	    	header.append("\"\r\n");
	    	header.append("\r\n");
	    	header.append("--");
	    	header.append(BOUNDARY);
	        header.append("\r\n");
	        header.append("Content-type: text/plain; charset=\"GBK\"\r\n");
	        header.append("Content-Transfer-Encoding: 7bit\r\n");
	        header.append("\r\n");
	    }

	    return header.toString();
	   }

	  /** 
	   * 收件人信息
	   */
	  public static class Recipient {
	    String __email;
	    String __name;

	    /**
	     * The name may be null; toString then writes only the bracketed address.
	     */
	    Recipient(String email, String name) {
	      __email = email;
	      __name = name;
	    }
	  }

	}
