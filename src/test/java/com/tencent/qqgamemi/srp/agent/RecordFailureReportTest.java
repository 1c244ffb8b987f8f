package com.tencent.qqgamemi.srp.agent;

import static org.junit.Assert.*;

import com.icegreen.greenmail.util.GreenMail;
import com.tencent.qqgamemi.host.PluginHost;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.SrpSettings;
import com.tencent.qqgamemi.srp.util.report.ReportUploaderTest;

import jakarta.mail.Multipart;
import jakarta.mail.internet.MimeMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;

/** A recording that fails sends its report (RecordTask → RecordStatistics → ReportUploader) to GreenMail on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RecordFailureReportTest {
    @Test
    public void failedRecordingMailsItsReport() throws Exception {
        GreenMail server = ReportUploaderTest.mailServer("YOUR_MAIL_PASSWORD");
        try {
            SCRPlugin plugin = PluginHost.start();
            File dir = new File(SrpSettings.getInstance().getRecordDir());
            dir.delete();
            dir.createNewFile(); // the output cannot be written
            new RecordTask(plugin.getRecordAgent()).start(ok -> assertFalse(ok));
            PluginHost.until(() -> server.getReceivedMessages().length > 0);
            MimeMessage mail = server.getReceivedMessages()[0];
            // version-uin-reason; the reason goes out as raw GBK in the header, which GreenMail reads as UTF-8
            assertTrue(mail.getSubject().startsWith("1.0-10001-"));
            Multipart parts = (Multipart) mail.getContent();
            // RecordStatistics lives for the process: failures of earlier tests in this JVM count too
            assertTrue(parts.getBodyPart(0).getContent().toString().matches("(?s).*录制失败率:[1-9]\\d*/.*"));
            assertEquals("log.zip", parts.getBodyPart(1).getFileName());
        } finally {
            SCRPlugin.getInstance().onStop();
            server.stop();
        }
    }
}
