// Stand-in for the JCE (TAF) serialization library's input stream. The encoding is this project's
// own: every field is a head, an unsigned base-128 varint of (tag << 3 | type), then its value:
//   NUM     booleans, shorts, ints and longs as a zigzag varint (small values take one byte)
//   DOUBLE  8 bytes, big-endian IEEE 754
//   STRING  varint byte count, then UTF-8;  BYTES  varint byte count, then the bytes
//   LIST    varint count, then each element as a field with tag 0
//   MAP     varint count, then each key as a field with tag 0 and its value with tag 1
//   STRUCT  the struct's fields, then an END head (tag 0)
// A top-level struct is its fields alone. Fields are found by tag within the current struct, so
// fields of other or unknown tags are skipped; an absent field gives the caller's default, or a
// JceDecodeException when it is required.
package com.qq.taf.jce;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JceInputStream {

    static final int NUM = 0, DOUBLE = 1, STRING = 2, BYTES = 3, LIST = 4, MAP = 5, STRUCT = 6, END = 7;

    private final byte[] buf;
    private int pos;
    /** Where the fields of the struct being read begin. */
    private int start;

    public JceInputStream(byte[] buf) {
        this.buf = buf;
    }

    public boolean read(boolean def, int tag, boolean required) {
        return seek(tag, required, NUM) ? varint() != 0 : def;
    }

    public short read(short def, int tag, boolean required) {
        return seek(tag, required, NUM) ? (short) number() : def;
    }

    public int read(int def, int tag, boolean required) {
        return seek(tag, required, NUM) ? (int) number() : def;
    }

    public long read(long def, int tag, boolean required) {
        return seek(tag, required, NUM) ? number() : def;
    }

    public double read(double def, int tag, boolean required) {
        return seek(tag, required, DOUBLE) ? Double.longBitsToDouble(fixed64()) : def;
    }

    /** Returns null when the field is absent and not required. */
    public String readString(int tag, boolean required) {
        return seek(tag, required, STRING) ? new String(chunk(), StandardCharsets.UTF_8) : null;
    }

    public byte[] read(byte[] proto, int tag, boolean required) {
        return seek(tag, required, BYTES) ? chunk() : null;
    }

    /** proto holds one element that gives the element type; returns an ArrayList, or null. */
    public Object read(ArrayList<?> proto, int tag, boolean required) {
        return seek(tag, required, LIST) ? list(proto) : null;
    }

    /** proto holds one entry that gives the key and value types; returns a HashMap, or null. */
    public Object read(Map<?, ?> proto, int tag, boolean required) {
        return seek(tag, required, MAP) ? map(proto) : null;
    }

    /** Returns a new struct of proto's class, or null. */
    public JceStruct read(JceStruct proto, int tag, boolean required) {
        return seek(tag, required, STRUCT) ? struct(proto) : null;
    }

    /**
     * Moves to the value of the field with this tag in the current struct. Returns false when the
     * field is absent and not required.
     */
    private boolean seek(int tag, boolean required, int type) {
        pos = start;
        while (pos < buf.length) {
            long head = varint();
            int t = (int) (head & 7);
            if (t == END) {
                break;
            }
            if (head >>> 3 == tag) {
                expect(t, type, tag);
                return true;
            }
            skip(t);
        }
        if (required) {
            throw new JceDecodeException("required field " + tag + " is missing");
        }
        return false;
    }

    private static void expect(int type, int wanted, int tag) {
        if (type != wanted) {
            throw new JceDecodeException("field " + tag + " has type " + type + ", expected " + wanted);
        }
    }

    /** Reads one list element or map key/value: a field with this tag, typed like proto. */
    private Object element(Object proto, int tag) {
        long head = varint();
        int type = (int) (head & 7);
        if (head >>> 3 != tag) {
            throw new JceDecodeException("element has tag " + (head >>> 3) + ", expected " + tag);
        }
        if (proto instanceof Boolean) {
            expect(type, NUM, tag);
            return varint() != 0;
        } else if (proto instanceof Short) {
            expect(type, NUM, tag);
            return (short) number();
        } else if (proto instanceof Integer) {
            expect(type, NUM, tag);
            return (int) number();
        } else if (proto instanceof Long) {
            expect(type, NUM, tag);
            return number();
        } else if (proto instanceof Double) {
            expect(type, DOUBLE, tag);
            return Double.longBitsToDouble(fixed64());
        } else if (proto instanceof String) {
            expect(type, STRING, tag);
            return new String(chunk(), StandardCharsets.UTF_8);
        } else if (proto instanceof byte[]) {
            expect(type, BYTES, tag);
            return chunk();
        } else if (proto instanceof List) {
            expect(type, LIST, tag);
            return list((List<?>) proto);
        } else if (proto instanceof Map) {
            expect(type, MAP, tag);
            return map((Map<?, ?>) proto);
        } else if (proto instanceof JceStruct) {
            expect(type, STRUCT, tag);
            return struct((JceStruct) proto);
        }
        throw new JceDecodeException("cannot decode elements like " + proto);
    }

    private ArrayList<Object> list(List<?> proto) {
        int n = count();
        ArrayList<Object> list = new ArrayList<Object>(n);
        for (int i = 0; i < n; i++) {
            list.add(element(proto.get(0), 0));
        }
        return list;
    }

    private HashMap<Object, Object> map(Map<?, ?> proto) {
        Map.Entry<?, ?> types = proto.entrySet().iterator().next();
        int n = count();
        HashMap<Object, Object> map = new HashMap<Object, Object>();
        for (int i = 0; i < n; i++) {
            Object key = element(types.getKey(), 0);
            map.put(key, element(types.getValue(), 1));
        }
        return map;
    }

    private JceStruct struct(JceStruct proto) {
        JceStruct s;
        try {
            s = proto.getClass().getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new JceDecodeException("cannot create " + proto.getClass().getName());
        }
        int outer = start;
        start = pos;
        try {
            s.readFrom(this);
            pos = start;
            skip(STRUCT);
        } finally {
            start = outer;
        }
        return s;
    }

    /** Skips a value of this type; for STRUCT, the rest of the fields and the END head. */
    private void skip(int type) {
        switch (type) {
            case NUM:
                varint();
                break;
            case DOUBLE:
                fixed64();
                break;
            case STRING:
            case BYTES:
                chunk();
                break;
            case LIST:
            case MAP:
                for (int n = count() * (type == MAP ? 2 : 1); n > 0; n--) {
                    skip((int) (varint() & 7));
                }
                break;
            case STRUCT:
                for (int t; (t = (int) (varint() & 7)) != END; ) {
                    skip(t);
                }
                break;
            default:
                throw new JceDecodeException("unexpected END at " + pos);
        }
    }

    private long number() {
        long v = varint();
        return (v >>> 1) ^ -(v & 1);
    }

    private long varint() {
        long v = 0;
        for (int shift = 0; ; shift += 7) {
            int b = next();
            v |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return v;
            }
            if (shift > 63) {
                throw new JceDecodeException("varint too long at " + pos);
            }
        }
    }

    private long fixed64() {
        long v = 0;
        for (int i = 0; i < 8; i++) {
            v = (v << 8) | next();
        }
        return v;
    }

    private int count() {
        long n = varint();
        if (n > buf.length - pos) {
            throw new JceDecodeException("length " + n + " runs past the end");
        }
        return (int) n;
    }

    private byte[] chunk() {
        int n = count();
        byte[] b = new byte[n];
        System.arraycopy(buf, pos, b, 0, n);
        pos += n;
        return b;
    }

    private int next() {
        if (pos >= buf.length) {
            throw new JceDecodeException("data ends at " + pos);
        }
        return buf[pos++] & 0xFF;
    }
}
