// Stand-in for the JCE (TAF) serialization library's output stream: writes the tag/type encoding
// described in JceInputStream.
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

/**
 * Encodes fields into an in-memory buffer, and toByteArray copies that buffer out. Numbers become
 * zigzag varints, so -1 gives 1 and 1 gives 2. A null string, byte array, list, map or struct
 * writes no field at all. List and map elements go through value(), which throws on any other
 * element type, null included.
 */
public class JceOutputStream {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    public void write(boolean v, int tag) {
        write(v ? 1L : 0L, tag);
    }

    public void write(short v, int tag) {
        write((long) v, tag);
    }

    public void write(int v, int tag) {
        write((long) v, tag);
    }

    public void write(long v, int tag) {
        head(tag, JceInputStream.NUM);
        varint((v << 1) ^ (v >> 63));
    }

    public void write(double v, int tag) {
        head(tag, JceInputStream.DOUBLE);
        long bits = Double.doubleToLongBits(v);
        for (int shift = 56; shift >= 0; shift -= 8) {
            out.write((int) (bits >>> shift));
        }
    }

    /** A null value writes nothing, so the field reads back as absent. */
    public void write(String v, int tag) {
        if (v != null) {
            bytes(tag, JceInputStream.STRING, v.getBytes(StandardCharsets.UTF_8));
        }
    }

    public void write(byte[] v, int tag) {
        if (v != null) {
            bytes(tag, JceInputStream.BYTES, v);
        }
    }

    public void write(Collection<?> v, int tag) {
        if (v != null) {
            head(tag, JceInputStream.LIST);
            varint(v.size());
            for (Object e : v) {
                value(e, 0);
            }
        }
    }

    public void write(Map<?, ?> v, int tag) {
        if (v != null) {
            head(tag, JceInputStream.MAP);
            varint(v.size());
            for (Map.Entry<?, ?> e : v.entrySet()) {
                value(e.getKey(), 0);
                value(e.getValue(), 1);
            }
        }
    }

    public void write(JceStruct v, int tag) {
        if (v != null) {
            head(tag, JceInputStream.STRUCT);
            v.writeTo(this);
            head(0, JceInputStream.END);
        }
    }

    /** Writes a list element, map key or map value by its run-time type. */
    private void value(Object v, int tag) {
        if (v instanceof Boolean) {
            write(((Boolean) v).booleanValue(), tag);
        } else if (v instanceof Short || v instanceof Integer || v instanceof Long) {
            write(((Number) v).longValue(), tag);
        } else if (v instanceof Double) {
            write(((Double) v).doubleValue(), tag);
        } else if (v instanceof String) {
            write((String) v, tag);
        } else if (v instanceof byte[]) {
            write((byte[]) v, tag);
        } else if (v instanceof Collection) {
            write((Collection<?>) v, tag);
        } else if (v instanceof Map) {
            write((Map<?, ?>) v, tag);
        } else if (v instanceof JceStruct) {
            write((JceStruct) v, tag);
        } else {
            throw new IllegalArgumentException("cannot encode element " + v);
        }
    }

    private void bytes(int tag, int type, byte[] b) {
        head(tag, type);
        varint(b.length);
        out.write(b, 0, b.length);
    }

    private void head(int tag, int type) {
        varint(((long) tag << 3) | type);
    }

    private void varint(long v) {
        while ((v & ~0x7FL) != 0) {
            out.write((int) (v & 0x7F) | 0x80);
            v >>>= 7;
        }
        out.write((int) v);
    }
}
