/*
 * Sends one email over SMTP using Apache Commons Net. Callers first set the server, credentials,
 * timeouts, headers, recipients, body and attachment paths, then call send(). send() gets a client
 * from open() that is connected, greeted and, if a user is set, authenticated. It then issues the
 * sender and every To, CC and BCC address, and streams the SMTPHeader text, the body and each
 * attachment as a Base64 MIME part through the DATA writer. The result is a boolean; failures are
 * logged and, when reporting is on, passed to emailReport with the port negated.
 */
package com.tencent.qqgamemi.srp.component.mail.smtp;

import android.util.Base64;

import com.tencent.component.utils.log.LogUtil;

import org.apache.commons.net.smtp.AuthenticatingSMTPClient;
import org.apache.commons.net.smtp.SMTPClient;
import org.apache.commons.net.smtp.SMTPReply;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Writer;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class SmtpEmailSender {

    private static final String TAG = "SmtpEmailSender";
    private static final int DEFAULT_TIMEOUT = 30000;

    /**
     * When true, send() passes each outcome to emailReport: the port on success, its negation on
     * failure.
     */
    private boolean reportToMM = false;

    // input parameter
    private String smtpHost; // smtp服务器host，ip或域名
    private int smtpPort; // 服务器端口号,跟host要对应
    private String smtpUser; // 用户名
    private String smtpPass; // 密码
    /**
     * Both timeouts are in milliseconds and default to 30 seconds; connectionTimeout bounds the
     * TCP connect, soTimeout the socket reads after it.
     */
    private int connectionTimeout = DEFAULT_TIMEOUT; // 连接超时
    private int soTimeout = DEFAULT_TIMEOUT;
    private String content; // 邮件正文内容
    private boolean useSSL = true; // 是否使用SSL, 默认为true

    /**
     * Collects sender, subject, the three recipient lists and attachment paths; its toString() is
     * written verbatim as the start of the message data.
     */
    private SMTPHeader smtpHeader = new SMTPHeader();

    public void setSmtpHost(String smtpHost) {
        this.smtpHost = smtpHost;
    }

    public void setSmtpPort(int smtpPort) {
        this.smtpPort = smtpPort;
        // 25端口默认不使用SSL
        if (this.smtpPort == 25) {
            // A later setUseSSL call overrides this, but calling setSmtpPort(25) after
            // setUseSSL(true) turns SSL off again, so call order matters.
            this.useSSL = false;
        }
    }

    /**
     * 设置是否使用SSL加密方式,默认情况：25端口默认不使用， 其他端口默认为使用
     *
     * @param bUseSSL true or false
     */
    public void setUseSSL(boolean bUseSSL) {
        this.useSSL = bUseSSL;
    }

    public void setSmtpUser(String user) {
        this.smtpUser = user;
    }

    public void setSmtpPass(String pass) {
        this.smtpPass = pass;
    }

    public void addRecipient(String email, String name) {
        smtpHeader.addRecipient(email, name);
    }

    public void addCCRecipient(String email, String name) {
        smtpHeader.addCCRecipient(email, name);
    }

    public void addBCCRecipient(String email, String name) {
        smtpHeader.addBCCRecipient(email, name);
    }

    public void setSubject(String subject) {
        smtpHeader.setSubject(subject);
    }

    public void setSenderMail(String senderMail) {
        smtpHeader.setSenderMail(senderMail);
    }

    public void setSenderName(String senderName) {
        smtpHeader.setSenderName(senderName);
    }

    public void addAttachment(String filePath) {
        smtpHeader.addAttachment(filePath);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setConnectTimeout(int timeout) {
        this.connectionTimeout = timeout;
    }

    public void setSoTimeOut(int timeout) {
        this.soTimeout = timeout;
    }

    /**
     * 是否上报发送结果
     *
     * @param bReportToMM true or false
     */
    public void setReportToMM(boolean bReportToMM) {
        this.reportToMM = bReportToMM;
    }

    public boolean send() {
        boolean bResult = true;

        Writer writer = null;
        try {
            // Open the connection to the server
            SMTPClient client = open();
            // The inner try makes sure the client is disconnected whichever step fails, while
            // exceptions still reach the outer handlers.
            try {
                // 写收件人信息
                client.setSender(smtpHeader.getSenderMail());

                // To, CC and BCC addresses are all sent as envelope recipients, in that order; a
                // null list is skipped.
                ArrayList<SMTPHeader.Recipient> recipients = smtpHeader.getRecipient();
                if (recipients != null)
                    for (int i = 0; i < recipients.size(); i++) {
                        client.addRecipient(recipients.get(i).__email);
                    }

                ArrayList<SMTPHeader.Recipient> ccRecipients = smtpHeader.getCCRecipient();
                if (ccRecipients != null)
                    for (int i = 0; i < ccRecipients.size(); i++) {
                        client.addRecipient(ccRecipients.get(i).__email);
                    }

                ArrayList<SMTPHeader.Recipient> bccRecipients = smtpHeader.getBCCRecipient();
                if (bccRecipients != null)
                    for (int i = 0; i < bccRecipients.size(); i++) {
                        client.addRecipient(bccRecipients.get(i).__email);
                    }

                // Issues DATA; a null writer means the server did not accept it, and its reply
                // code goes into the exception.
                writer = client.sendMessageData();

                if (writer == null) {
                    throw new EmailException("sendMessageData Cannot send outgoing email return Code:" + client.getReplyCode());
                }

                // Header text comes first, then the body followed by CRLF.
                writer.write(smtpHeader.toString());

                // write content to mail content
                if (content != null) {
                    writer.write(content);
                    writer.write("\r\n");
                }

                ArrayList<String> attachments = smtpHeader.getAttachments();
                if (attachments != null && attachments.size() > 0) {
                    for (int i = 0; i < attachments.size(); i++) {
                        sendBinaryFile(writer, attachments.get(i));
                    }
                    // The closing boundary is written only when at least one attachment part was
                    // written, after the last part.
                    writer.write("--" + SMTPHeader.BOUNDARY + "--");
                }

                // Complete the sending: closing the writer ends the message with "\r\n.\r\n"
                writer.close();

                // Reads the server's reply to the finished message; false means it was not
                // accepted.
                if (!client.completePendingCommand()) {
                    throw new EmailException("completePendingCommand Cannot send outgoing email returnCode" + client.getReplyCode());
                }
                // Logout
                client.logout();
            } finally {
                // Runs on success and failure alike; the writer is closed again only if DATA had
                // returned one.
                client.disconnect();
                if (writer != null)
                    writer.close();
            }
        } catch (EmailException e) {
            LogUtil.i(TAG, "Email Exception: " + e.toString());
            bResult = false;
            if (reportToMM)
                emailReport(-smtpPort, e.toString());
        } catch (IOException e) {
            LogUtil.i(TAG, "Email Exception: " + e.toString());
            bResult = false;
            if (reportToMM)
                emailReport(-smtpPort, e.toString());
        } catch (Exception e) {
            // Any other exception type makes send() return false without logging or reporting.
            bResult = false;
        }

        // Success is reported with the plain port, e.g. 465, while the failure paths above would
        // report -465.
        if (bResult && reportToMM)
            emailReport(smtpPort, "success");
        return bResult;
    }

    private SMTPClient open() throws EmailException {
        AuthenticatingSMTPClient client;

        // Implicit SSL wraps the socket from the start; otherwise a plain connection with protocol
        // name TLS is created. Both encode traffic as GBK.
        if (useSSL)
            client = new AuthenticatingSMTPClient("SSL", true, "GBK"); // 邮箱内容编码
        else
            client = new AuthenticatingSMTPClient("TLS", "GBK");

        client.setConnectTimeout(connectionTimeout);

        try {
            // Connect to server
            client.connect(smtpHost, smtpPort);
            // Applied only after connect because it acts on the open socket, and skipped when both
            // values are equal.
            if (connectionTimeout != soTimeout)
                client.setSoTimeout(soTimeout);

            // The server greeting must be a 2xx reply.
            if (!SMTPReply.isPositiveCompletion(client.getReplyCode())) {
                throw new EmailException("SMTP server rejected connection");
            }

            // authenticate, if required
            if (!client.login()) {
                String e = client.getReplyString();
                throw new EmailException("SMTP server rejected login: " + e);
            }
            try {
                // LOGIN authentication runs only when a user name was set; otherwise the session
                // goes on unauthenticated after HELO.
                if (smtpUser != null) {
                    if (!client.auth(AuthenticatingSMTPClient.AUTH_METHOD.LOGIN,
                            smtpUser, smtpPass)) {

                        String e = client.getReplyString();
                        throw new EmailException("SMTP server rejected auth: " + e);
                    }
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // 任何异常都包装成EmailException抛出
            if (client.isConnected()) {
                // Every failure, including the EmailExceptions thrown above, drops the connection
                // and is rewrapped with its message, so callers only see EmailException.
                try {
                    client.disconnect();
                } catch (IOException ex) {
                }
            }
            throw new EmailException(e.getMessage(), e);
        }
        return client;
    }

    /**
     * Writes one MIME part for the file at filePath: a part header using the file's base name,
     * then its contents Base64-encoded in chunks of up to 54 bytes, each chunk followed by CRLF.
     */
    private void sendBinaryFile(Writer write, String filePath) throws IOException {
        // 54 input bytes encode to exactly 72 Base64 characters, under the 76-character MIME line
        // limit.
        byte[] data = new byte[54];
        // 为了简便，这里构建了一个4k的buffer
        byte[] sendBuf = new byte[4096];
        int bufOffset = 0;
        boolean bEnd = true;

        String fileName = filePath;
        DataInputStream datainputstream = null;
        try {
            datainputstream = new DataInputStream(new FileInputStream(fileName));

            int index = fileName.lastIndexOf(File.separator);
            if (index >= 0) {
                fileName = fileName.substring(index + 1);
            }

            StringBuffer sb = new StringBuffer();
            sb.append(
                    "--" + SMTPHeader.BOUNDARY + "\r\n")
                    .append("Content-Type: APPLICATION/octet-stream; name=\"")
                    .append(fileName)
                    .append("\";\r\n")
                    .append("Content-Transfer-Encoding: BASE64 \r\n")
                    .append("Content-Description: " + fileName + "\r\n")
                    .append("\r\n");
            write.write(sb.toString());

            int nSize = 0;
            int nWritten = 0;
            while (bEnd) {
                // 从文件中读取指定buffer
                // 如果未被填满,readFully调用就会一直等待
                int available = datainputstream.available();
                // Trace for a 130-byte file: available 130 and then 76 give two 54-byte reads,
                // then available 22 is read with readFully and the loop ends after encoding those
                // 22 bytes.
                if (available >= data.length) {
                    // 检查剩余长度是否比当前buffer大,否则不能用readFully. 但是available的结果是当前剩余长度,而不是初始总长度.
                    nSize = datainputstream.read(data, 0, data.length);
                } else {
                    nSize = available;
                    // 一次性读入,直接跳出循环
                    datainputstream.readFully(data, 0, nSize);
                    bEnd = false;
                }

                byte[] base64Buf = null;
                base64Buf = Base64.encode(data, 0, nSize, 0);
                nWritten = base64Buf.length;
                System.arraycopy(base64Buf, 0, sendBuf, bufOffset, nWritten);

                sendBuf[bufOffset + nWritten] = '\r';
                sendBuf[bufOffset + nWritten + 1] = '\n';

                // Lines build up in sendBuf and are flushed once 2048 bytes are pending, so the
                // next appended line stays well inside the 4096-byte buffer.
                bufOffset += (nWritten + 2);
                // 超过2K就写入
                if (bufOffset >= 2048) {
                    write.write(new String(sendBuf, 0, bufOffset, "US-ASCII"));
                    bufOffset = 0;
                }
            }
            // Flushes whatever lines remain below the 2048 threshold.
            if (bufOffset > 0) {
                write.write(new String(sendBuf, 0, bufOffset, "US-ASCII"));
            }
        } finally {
            // The file stream is closed whether or not writing succeeded; close errors are only
            // printed.
            if (datainputstream != null) {
                try {
                    datainputstream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Called by send() with the port or its negation and a detail string; the body shown is empty.
     */
    public static void emailReport(int resultCode, String resultDetail) {

    }
}
