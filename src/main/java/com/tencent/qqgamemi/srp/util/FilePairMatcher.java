package com.tencent.qqgamemi.srp.util;

import java.io.File;

/**
 * check if the two files are a pair.
 */
public interface FilePairMatcher {
    /**
     * Returns true when first and second belong together as a pair.
     */
    boolean isMatch(File first, File second);
}
