/*
 * Checked exception for a failed mail send; the two-argument form keeps the underlying cause for
 * the stack trace.
 */
package com.tencent.qqgamemi.srp.component.mail.smtp;

/**
 * 邮件发送失败。
 */
public class EmailException extends Exception {
    public EmailException(String msg) {
        super(msg);
    }

    public EmailException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
