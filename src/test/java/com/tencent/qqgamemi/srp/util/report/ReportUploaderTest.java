/*
 * Drives the failure-report mail path end to end against a local GreenMail SMTPS server.
 * mailServer starts the server and points the JVM's trust store and the qmi.mail.host and
 * qmi.mail.port properties at it, so it has to run before anything sends. start then creates the
 * plug-in and writes one codec log, and upload calls ReportUploader and pumps the main looper
 * until the callback fills result. The last two tests configure SmtpEmailSender directly to check
 * blind copies and a missing attachment. Every test sets server, either through start or through
 * sender, and stop shuts it down afterwards.
 */
package com.tencent.qqgamemi.srp.util.report;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.tencent.component.plugin.PluginHelper;
import com.tencent.component.plugin.PluginInfo;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.SrpSettings;
import com.tencent.qqgamemi.srp.component.mail.smtp.SmtpEmailSender;
import com.tencent.qqgamemi.srp.util.mail.MailLogUtils;

import jakarta.mail.Multipart;
import jakarta.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipInputStream;

/** The failure report, as RecordStatistics hands it to ReportUploader, mailed to a GreenMail SMTPS server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // GreenMail's server sockets need the JDK's TLS
public class ReportUploaderTest {
    /**
     * Set by start or sender in every test, and stopped in stop.
     */
    private GreenMail server;
    /**
     * Stays null until the upload callback answers, and the wait loop polls it. It is volatile so
     * the test thread sees a write made on another thread.
     */
    private volatile Boolean result;

    /** A GreenMail SMTPS server on 127.0.0.1, the mail settings pointed at it; account "sender@mail.example" has the given password. */
    public static GreenMail mailServer(String password) throws Exception {
        File trust = File.createTempFile("greenmail", ".p12"); // the client trusts GreenMail's certificate
        Files.copy(GreenMail.class.getResourceAsStream("/greenmail.p12"), trust.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The JDK reads these properties when it builds its default trust manager, so they must be
        // set before the first TLS connection.
        System.setProperty("javax.net.ssl.trustStore", trust.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        // A free port is chosen at start, so tests never clash on a fixed port; the real port is
        // read back from getSmtps() once the server runs.
        ServerSetup setup = ServerSetupTest.SMTPS.dynamicPort();
        setup.setServerStartupTimeout(10000);
        // The login succeeds only with this password, which is how refusedLoginFailsAfterOneRetry
        // gets a refused login.
        GreenMail server = new GreenMail(setup).withConfiguration(
                GreenMailConfiguration.aConfig().withUser("sender@mail.example", password));
        server.start();
        // These are set after start, because the dynamic port is only known once the server
        // listens.
        System.setProperty("qmi.mail.host", "127.0.0.1");
        System.setProperty("qmi.mail.port", String.valueOf(server.getSmtps().getPort()));
        return server;
    }

    /** Starts the server and the plug-in, with one native log file. */
    private void start(String password) throws Exception {
        server = mailServer(password);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SCRPlugin plugin = new SCRPlugin();
        // attach must come before onCreate, since it hands the plug-in its context, info and
        // helper.
        plugin.attach(RuntimeEnvironment.getApplication(), new PluginInfo(), new PluginHelper());
        plugin.onCreate();
        // The directory is read from SrpSettings only after onCreate. mkdirs creates it if it is
        // missing, so the log file below can be written.
        File dir = new File(SrpSettings.getInstance().getMmcodecDir());
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "mmcodec.txt"))) {
            out.write("codec log".getBytes("UTF-8"));
        }
    }

    /** Uploads as RecordStatistics does and waits for the callback; returns the (fake) time it took. */
    private long upload() throws Exception {
        // Under Robolectric this clock is fake and moves only when the looper is idled, so the
        // difference counts idled seconds, not wall time.
        long t0 = SystemClock.uptimeMillis();
        // The subject and body have the form RecordStatistics uses, and the callback stores the
        // outcome in result.
        ReportUploader.upload("1.0-10001-failed", "start failed\n录制失败率:1/1\n", ok -> result = ok);
        // At most 600 rounds. Each round advances the fake clock by 1 s, running main-looper tasks
        // that fall due, and sleeps 20 ms of real time so the sending thread can make progress. A
        // task posted 20 s ahead therefore runs in round 20.
        for (int i = 0; i < 600 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            Thread.sleep(20);
        }
        // A null result means no answer came within 600 fake seconds.
        assertNotNull(result);
        return SystemClock.uptimeMillis() - t0;
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void reportIsMailedWithTheZippedLogs() throws Exception {
        // This password matches the account, so the login succeeds.
        start("YOUR_MAIL_PASSWORD");
        upload();
        assertTrue(result);
        MimeMessage[] mails = server.getReceivedMessages();
        assertEquals(1, mails.length);
        assertEquals("1.0-10001-failed", mails[0].getSubject());
        assertEquals("receiver@mail.example", mails[0].getAllRecipients()[0].toString());
        Multipart parts = (Multipart) mails[0].getContent();
        // Trimming and turning CRLF into LF undo SMTP's line endings and any trailing newline
        // added in transit, leaving the text exactly as sent.
        assertEquals("start failed\n录制失败率:1/1", parts.getBodyPart(0).getContent().toString().trim().replace("\r\n", "\n"));
        assertEquals("log.zip", parts.getBodyPart(1).getFileName());
        ZipInputStream zip = new ZipInputStream(parts.getBodyPart(1).getInputStream());
        // The first zip entry is the log that start wrote into the codec directory.
        assertEquals("mmcodec.txt", zip.getNextEntry().getName());
        assertFalse(new File(MailLogUtils.LOG_DIR + "log.zip").exists()); // deleted after the success
    }

    @Test
    public void refusedLoginFailsAfterOneRetry() throws Exception {
        // The account rejects this password, so every login attempt fails.
        start("another password");
        assertTrue(upload() >= 20000); // the retry waits 20 s
        assertFalse(result);
        assertEquals(0, server.getReceivedMessages().length);
        // After a failed send the zip stays in LOG_DIR.
        assertTrue(new File(MailLogUtils.LOG_DIR + "log.zip").exists());
    }

    /** A sender from the server's account to receiver@mail.example. */
    private SmtpEmailSender sender() throws Exception {
        // This sender bypasses the plug-in and its mail settings, and talks to the server with the
        // account's own credentials.
        server = mailServer("YOUR_MAIL_PASSWORD");
        SmtpEmailSender sender = new SmtpEmailSender();
        sender.setSmtpHost("127.0.0.1");
        sender.setSmtpPort(server.getSmtps().getPort());
        sender.setSmtpUser("sender@mail.example");
        sender.setSmtpPass("YOUR_MAIL_PASSWORD");
        sender.setSenderMail("sender@mail.example");
        sender.addRecipient("receiver@mail.example", null);
        sender.setSubject("log");
        sender.setContent("body");
        return sender;
    }

    @Test
    public void blindCopyIsDeliveredButNotShownInTheHeader() throws Exception {
        SmtpEmailSender sender = sender();
        sender.addBCCRecipient("hidden@mail.example", null);
        assertTrue(sender.send());
        MimeMessage[] mails = server.getReceivedMessages();
        // GreenMail stores one copy per recipient, so the blind-copy address receives its own
        // message.
        assertEquals(2, mails.length); // one for each recipient
        for (MimeMessage mail : mails) {
            assertNull(mail.getHeader("Bcc"));
        }
    }

    @Test
    public void missingAttachmentFailsTheSend() throws Exception {
        SmtpEmailSender sender = sender();
        // No code here creates this file, so the attachment cannot be read, send returns false and
        // nothing reaches the server.
        sender.addAttachment(MailLogUtils.LOG_DIR + "missing.zip");
        assertFalse(sender.send());
        assertEquals(0, server.getReceivedMessages().length);
    }
}
