package com.tencent.qqgamemi.srp.agent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.icegreen.greenmail.util.GreenMail;
import com.tencent.component.plugin.PluginHelper;
import com.tencent.component.plugin.PluginInfo;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.SrpSettings;
import com.tencent.qqgamemi.srp.util.report.ReportUploaderTest;

import jakarta.mail.Multipart;
import jakarta.mail.internet.MimeMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

/** A recording that fails sends its report (RecordTask → RecordStatistics → ReportUploader) to GreenMail on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RecordFailureReportTest {
    @Test
    public void failedRecordingMailsItsReport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GreenMail server = ReportUploaderTest.mailServer("YOUR_MAIL_PASSWORD");
        try {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 500 * 256, 500 * 256, 500 * 256);
            SCRPlugin plugin = new SCRPlugin();
            PluginInfo info = new PluginInfo();
            info.version = 1;
            info.versionName = "1.0";
            info.nativeLibraryDir = app.getApplicationInfo().nativeLibraryDir;
            plugin.attach(app, info, new PluginHelper());
            plugin.onCreate();
            plugin.onStart();
            for (int i = 0; i < 500 && shadowOf(app).getRegisteredReceivers().isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            File dir = new File(SrpSettings.getInstance().getRecordDir());
            dir.delete();
            dir.createNewFile(); // the output cannot be written
            new RecordTask(plugin.getRecordAgent()).start(ok -> assertFalse(ok));
            for (int i = 0; i < 500 && server.getReceivedMessages().length == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            MimeMessage mail = server.getReceivedMessages()[0];
            // version-uin-reason; the reason goes out as raw GBK in the header, which GreenMail reads as UTF-8
            assertTrue(mail.getSubject().startsWith("1.0-10001-"));
            Multipart parts = (Multipart) mail.getContent();
            // RecordStatistics lives for the process: failures of earlier tests in this JVM count too
            assertTrue(parts.getBodyPart(0).getContent().toString().matches("(?s).*录制失败率:[1-9]\\d*/.*"));
            assertEquals("log.zip", parts.getBodyPart(1).getFileName());
        } finally {
            server.stop();
        }
    }
}
