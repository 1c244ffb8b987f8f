/*
 * Utility hashing helpers: strings and files are digested with any MessageDigest algorithm and
 * returned as lowercase hex; strings can also get a table-driven 64-bit CRC; a WebView JavaScript
 * interface can be removed by reflection. The md5/hashString/hashFile paths print failures and
 * return null, while digestFile and digestFileWith throw their IOException or
 * NoSuchAlgorithmException to the caller.
 */
package com.tencent.qqgamemi.srp.util;

import android.webkit.WebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil
{
    private static final char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

  
    private HashUtil()
    {
    }

    public static String md5(String s)
    {
        return hashString(s, "MD5");
    }

    /**
     * The string is encoded with the platform default charset via getBytes(), so the same text can
     * hash differently on devices with other defaults; null input or an unknown algorithm name
     * yields null.
     */
    public static String hashString(String s, String hashMethod)
    {
        String result = null;
        if (s != null)
            try {
                MessageDigest messagedigest = MessageDigest.getInstance(hashMethod);
                messagedigest.update(s.getBytes());
                result = toHex(messagedigest.digest());
            } catch (NoSuchAlgorithmException nsae) {
                nsae.printStackTrace();
            }
        return result;
    }

    public static String md5File(File file)
    {
        return hashFile(file, "MD5");
    }

    public static String hashFile(File file, String hashMethod)
    {
        String result = null;
        // Missing paths and directories return null without touching the digest.
        if (file != null && file.exists() && file.isFile()) {
            try {
                result = digestFileWith(file, hashMethod);
            } catch (IOException ioe) {
                ioe.printStackTrace();
            } catch (NoSuchAlgorithmException nsae) {
                nsae.printStackTrace();
            }
        }
        return result;
    }
    
    public static String digestFile(File file)
            throws IOException, NoSuchAlgorithmException {
        return digestFileWith(file, "MD5");
    }

    /**
     * Streams the file in 1 KB chunks so large files are never loaded whole; a null file returns
     * null, and the stream is closed in finally even when reading throws, with a failing close
     * only printed.
     */
    public static String digestFileWith(File file, String hashMethod)
            throws IOException, NoSuchAlgorithmException {
        String result = null;
        
        if (file != null) {
            FileInputStream fis = null;

            try {
                MessageDigest messagedigest = MessageDigest.getInstance(hashMethod);

                fis = new FileInputStream(file);

                int count = 0;
                final int BUFFER_SIZE = 1024; // 1k
                byte buffer[] = new byte[BUFFER_SIZE];
                while ((count = fis.read(buffer)) > 0) {
                    messagedigest.update(buffer, 0, count);
                }

                result = toHex(messagedigest.digest());
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException fioe) {
                        fioe.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Each byte becomes two hex chars, high nibble first, e.g. (byte)0xAB gives "ab"; the & 0xf
     * masks drop the sign extension of negative bytes; null or empty input gives null.
     */
    private static String toHex(byte[] b) {
        if (b == null || b.length == 0) {
            return null;
        }
        char[] buf = new char[b.length << 1];
        for (int i = 0; i < b.length; i++) {
            buf[i * 2 + 1] = hexDigits[b[i] & 0xf];
            buf[i * 2] = hexDigits[(byte) (b[i] >>> 4) & 0xf];
        }

        return new String(buf);
    }
    
    private static final long crcPolynomial = -7661587058870466123L;
    private static final long crcInitValue = -1L;
    /**
     * Lookup table filled once in the static block: entry i is i shifted right bit by bit eight
     * times, XORing crcPolynomial whenever the dropped bit was 1.
     */
    private static long crcTable[] = new long[256];

    static {
        for (int i = 0; i < 256; i++) {
            long crc = i;
            for (int j = 0; j < 8; j++) {
                crc = crc >> 1 ^ (((int) crc & 1) != 0 ? crcPolynomial : 0L);
            }
            crcTable[i] = crc;
        }
    }
    
    /**
     * Null or empty strings return 0 rather than the CRC of zero bytes, which would be
     * crcInitValue (-1).
     */
    public static long crc64OfString(String string) {
        if (string == null || string.length() == 0) {
            return 0L;
        }
        return crc64(toBytes(string));
    }

    /**
     * Processes one byte per step using the table; data must be non-null, and the running value is
     * returned with no final XOR.
     */
    public static long crc64(byte data[]) {
        long crc = crcInitValue;
        int size = data.length;
        
        for (int i = 0; i < size; i++) {
            crc = crc >> 8 ^ crcTable[((int) crc ^ data[i]) & 0xff];
        }
        return crc;
    }
    
    /**
     * Writes each char as two bytes, low byte first, so "AB" becomes {0x41, 0x00, 0x42, 0x00}; no
     * charset encoding is applied.
     */
    public static byte[] toBytes(String string) {  
        byte[] array = new byte[string.length() * 2];  
        int i = 0;  
        char[] cc = string.toCharArray();  
        for (char c : cc) {  
            array[i++] = (byte) (c & 0xFF);  
            array[i++] = (byte) (c >> 8);  
        }  
        return array;  
    } 
    
    /**
     * The method is looked up by reflection, so a WebView class without it is caught as
     * NoSuchMethodException and only printed instead of failing.
     */
    public static void removeJsInterface(WebView webView, String interfaceName) {
        try {
            WebView.class.getMethod("removeJavascriptInterface", String.class).invoke(webView, interfaceName);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

}
