package com.tencent.qqgamemi.srp.http.upload;

/**
 * Big-endian fields of the upload packets: a long is sent as an unsigned 4-byte field, a short as
 * 2 bytes, an int as 4 bytes.
 */
class ByteConverter {

    static byte[] toBytes(long value) {
        return toBytes((int) value);
    }

    static byte[] toBytes(int value) {
        return new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    static byte[] toBytes(short value) {
        return new byte[] {(byte) (value >>> 8), (byte) value};
    }

    static int toInt(byte[] bytes) {
        return ((bytes[0] & 0xFF) << 24) | ((bytes[1] & 0xFF) << 16) | ((bytes[2] & 0xFF) << 8) | (bytes[3] & 0xFF);
    }

    static long toLong(byte[] bytes) {
        return toInt(bytes) & 0xFFFFFFFFL;
    }
}
