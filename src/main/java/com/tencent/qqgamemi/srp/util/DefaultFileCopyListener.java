package com.tencent.qqgamemi.srp.util;

import java.io.File;

/**
 * A copy target matches its source when it is a file of the same length and not older, so the
 * copy is skipped.
 */
public class DefaultFileCopyListener implements FilePairMatcher {
    @Override
    public boolean isMatch(File src, File target) {
        return target.isFile() && src.length() == target.length() && target.lastModified() >= src.lastModified();
    }
}
