package com.tencent.qqgamemi.srp.util;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SysUtilTest {
    @Test
    public void zipOfUnreadableDirectoryFails() throws Exception {
        // A directory the app may not read lists as null; root, which runs the tests, reads any.
        File dir = new File(Files.createTempDirectory("logs").toFile(), "locked") {
            @Override
            public File[] listFiles() {
                return null;
            }
        };
        dir.mkdir();
        assertFalse(SysUtil.zipFiles(new File[] {dir}, new FileOutputStream(File.createTempFile("logs", ".zip"))));
    }
}
