// Stand-in for the JCE (TAF) library's hex helper.
package com.qq.taf.jce;

public final class HexUtil {

    private HexUtil() {
    }

    /** "0aff" -> {0x0a, (byte) 0xff}; null gives null. A malformed string throws. */
    public static byte[] hexStr2Bytes(String hex) {
        if (hex == null) {
            return null;
        }
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length: " + hex);
        }
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
