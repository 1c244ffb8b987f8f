/*
 * Computes file fingerprints and reads byte ranges of a file for chunked sending. getFileMd5 takes
 * the MD5 of a memory-mapped file below 200 KB, and for larger files takes raw bytes sampled from
 * four points instead; getFileSha1 streams a file through SHA-1. Two separate helpers turn the
 * bytes into lowercase hex. retrieveSendData reads size bytes at offset from an UploadItem's file
 * and reports success or a negative error code in a SendDataResult.
 */
package com.tencent.qqgamemi.srp.http.upload;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 上传工具
 *
 */
public class UploadUtil {

    private static final String TAG = "UploadUtil";
    
    private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
            'e', 'f' };
    
    /**
     * 计算文件MD5，大文件分段取样
     */
    public static String getFileMd5(File file) {
        // A null file gives null, and the helpers' empty-string failure result is also turned into
        // null, so callers only need to test for null.
        String md5 = null;
        // Files under 204800 bytes get a real MD5 (16 bytes, 32 hex characters); larger ones get a
        // 32-byte sample (64 hex characters).
        if (null != file) {
            // 读文件
            if (file.length() < 200 * 1024) {
                // 文件小于200k
                md5 = computeFileMd5(file);
            } else {
                // 分段取样
                md5 = computePartialFileMd5(file);
            }

            if ("".equals(md5)) {
                md5 = null;
            }
        }

        return md5;
    }

    private static String toHex(byte[] data) {
        StringBuilder r = new StringBuilder(data.length * 2);
        for (int i = 0; i < data.length; ++i) {

            // Masking with 0xF0 and 0x0F keeps negative bytes from indexing out of range; byte
            // 0x3C gives '3' then 'c'.
            r.append(HEX_DIGITS[(data[i] & 0xF0) >>> 4]);
            r.append(HEX_DIGITS[(data[i] & 0x0F)]);
        }

        return r.toString();
    }

    private static String computeFileMd5(File file) {
        MessageDigest digest;
        FileInputStream fis = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.reset();
            fis = new FileInputStream(file);
            FileChannel fc = fis.getChannel();
            MappedByteBuffer buffer;
            try {
                // The whole file is mapped read-only and hashed in one update; a mapping failure
                // falls through to the empty-string return.
                buffer = fc.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
                digest.update(buffer);
                return toHex(digest.digest());
            } catch (IOException e) {

            }

            return "";
        } catch (NoSuchAlgorithmException e) {

            return "";
        } catch (FileNotFoundException e) {

            return "";
        } catch (IOException e) {

            return "";
        } finally {
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }

    }

    private static String computePartialFileMd5(File file) {
        MessageDigest digest;
        FileInputStream fis = null;
        String result = "";
        // A missing file gives the empty string, which getFileMd5 maps to null.
        if (file == null || !file.exists()) {
            return result;
        }

        long fileSize = file.length();

        // Files over 100 bytes are sampled; files of 100 bytes or fewer get a full MD5 in the else
        // branch.
        if (fileSize > 100) {
            long pos = fileSize / 5;

            // 从pos跳过
            byte[] buf = new byte[32];
            try {
                fis = new FileInputStream(file);
                fis.skip(pos);
                // With fileSize 1,000,000, pos is 200,000, and 8 bytes are read at offsets
                // 200,000, 400,000, 600,000 and 800,000 into buf's four 8-byte slots; skip(pos -
                // 8) makes up for the 8 bytes just read.
                for (int i = 0; i < 4; i++) {
                    fis.read(buf, i * 8, 8);
                    fis.skip(pos - 8);
                }

                // The sampled bytes are hex-encoded as they are, without hashing.
                return toHex(buf);
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            } finally {
                if (null != fis) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                    }
                }
            }

        } else {
            try {
                digest = MessageDigest.getInstance("MD5");
                digest.reset();
                fis = new FileInputStream(file);
                FileChannel fc = fis.getChannel();
                MappedByteBuffer buffer = fc.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
                digest.update(buffer);
                return toHex(digest.digest());
            } catch (NoSuchAlgorithmException e) {
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            } finally {
                if (null != fis) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        return result;
    }

    public static String getFileSha1(final String filePath) {
        String sha1 = null;
        int i = 0;
        InputStream in = null;
        try {
            in = new FileInputStream(filePath);
            byte[] buf = new byte[1024];
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            // The loop ends when read returns -1, and only positive counts are fed to the digest.
            while (i != -1) {
                i = in.read(buf);
                if (i > 0) {
                    digest.update(buf, 0, i);
                }
            }

            sha1 = toHexString(digest.digest());

            return sha1;
        } catch (Exception e) {
           
        } finally {
            if (in != null) {
                try {
                    in.close();

                } catch (Exception e) {
                  
                }
            }
        }
        // Any exception, such as a missing file, leaves sha1 null.
        return sha1;
    }

    private static String toHexString(final byte[] bytes) {
        String hex = "";
        String digits = null;
        for (int i = 0; i < bytes.length; i++) {
            // Adding 256 always gives three hex digits, so substring(1) keeps two with any leading
            // zero: byte 0x0A gives 266, then "10a", then "0a".
            digits = Integer.toString((bytes[i] & 0xFF) + 256, 16).substring(1);
            hex = hex + digits;
        }
        return hex.toLowerCase();
    }

    /**
     * Returns null for a null or invalid item. Otherwise code is 0 with data and size set, -701
     * for an empty or missing file (length 0), -703 for a negative range or short read, or -702
     * when opening or reading throws.
     */
    public static SendDataResult retrieveSendData(final UploadItem reportData, int offset, int size) {
       
        SendDataResult result = null;
        if (reportData == null || !reportData.isValid()) {
            return result;
        }
        result = new SendDataResult();
        File file = new File(reportData.filePath);
        if (file.length() == 0L) {
            result.code = -701;
            result.message = "doRetrieveSendData, file.length() == 0, FileNotFoundException ";
            return result;
        }
        // Clamps size to the bytes left: a 300,000-byte file read at offset 262,144 with size
        // 131,072 is cut to 37,856.
        if (file.length() < offset + size) {
            size = (int) (file.length() - offset);
        }

        // Only an offset past the end of the file can make the clamped size negative.
        if (size < 0) {
            result.code = -703;
            result.message = "doRetrieveSendData, ActionRequest file send size is illegel, 2 ";

            return result;
        }

        int readSize = 0;
        FileInputStream fis = null;
        byte[] buf = new byte[size];
        try {
            fis = new FileInputStream(file);

            long skipped = 0;
            do {
                // Offset 0 needs no skip; otherwise skip repeats until offset bytes are passed or
                // a call makes no progress.
                if (offset <= 0) {
                    break;
                }
                long tmp = fis.skip(offset - skipped);
                if (tmp > 0) {
                    skipped += tmp;
                    if (skipped == offset) {
                        break;
                    } else {
                        continue;
                    }
                } else {
                    break;
                }
            } while (true);

            // Reads only when the full offset was skipped, looping until buf is full or read
            // returns no bytes.
            if (skipped == offset) {
                do {
                    int tmp = fis.read(buf, readSize, size - readSize);
                    if (tmp > 0) {
                        readSize += tmp;
                        if (readSize == size) {
                            break;
                        } else {
                            continue;
                        }
                    } else {
                        break;
                    }
                } while (true);

            }

            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                   DebugLog.warn(TAG, e.toString());
                }
            }

            // A short skip or short read leaves readSize below size and reports -703 with the
            // counts.
            if (readSize != size) {
                result.code = -703;
                result.message = "doRetrieveSendData, readSize:" + readSize + " nsDataSize:"
                        + size + " skipped: " + skipped + " offset:" + offset;
                return result;
            } else {
                result.size = size;
                result.code = 0;
                result.data = buf;
                

                return result;
            }
        } catch (FileNotFoundException e) {
            DebugLog.warn(TAG, e.toString());
            // After either exception the code falls through to the final return, so data stays
            // null.
            result.code = -702;
            result.message = "doRetrieveSendData, FileNotFoundException "
                    + ((file != null) ? file.toString() : "");
        } catch (IOException e) {
            DebugLog.warn(TAG, e.toString());
            result.code = -702;
            result.message = "doRetrieveSendData, IOException ";
        } finally {
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                    DebugLog.warn(TAG, e.toString());
                }
            }

        }

        return result;
    }

}
