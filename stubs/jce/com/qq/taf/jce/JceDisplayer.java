// Stand-in for the JCE (TAF) serialization library's text dump of struct fields: display writes
// one "name: value" line per field, indented by level; displaySimple writes values separated by '|'.
package com.qq.taf.jce;

import java.util.Collection;
import java.util.Map;

/**
 * Appends to the caller's StringBuilder, indenting one tab per level, and a null value prints as
 * "null". A list or map prints a line with its size, then its items one per line between brackets
 * at the next level, with map keys and values alternating. Nested structs recurse through
 * JceStruct.display. displaySimple nests lists in [ ] and maps and structs in { }, with commas
 * between items.
 */
public class JceDisplayer {

    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    public JceDisplayer display(boolean v, String name) {
        return line(name, v);
    }

    public JceDisplayer display(long v, String name) {
        return line(name, v);
    }

    public JceDisplayer display(double v, String name) {
        return line(name, v);
    }

    public JceDisplayer display(String v, String name) {
        return line(name, v);
    }

    public JceDisplayer display(Collection<?> v, String name) {
        return v == null ? line(name, null) : block(name, v.size(), v.toArray());
    }

    public JceDisplayer display(Map<?, ?> v, String name) {
        if (v == null) {
            return line(name, null);
        }
        Object[] items = new Object[v.size() * 2];
        int i = 0;
        for (Map.Entry<?, ?> e : v.entrySet()) {
            items[i++] = e.getKey();
            items[i++] = e.getValue();
        }
        return block(name, v.size(), items);
    }

    public JceDisplayer display(JceStruct v, String name) {
        if (v == null) {
            return line(name, null);
        }
        indent(level).append(name == null ? "" : name + ": ").append("{\n");
        v.display(sb, level + 1);
        indent(level).append("}\n");
        return this;
    }

    public JceDisplayer displaySimple(boolean v, boolean sep) {
        return simple(v, sep);
    }

    public JceDisplayer displaySimple(long v, boolean sep) {
        return simple(v, sep);
    }

    public JceDisplayer displaySimple(double v, boolean sep) {
        return simple(v, sep);
    }

    public JceDisplayer displaySimple(String v, boolean sep) {
        return simple(v, sep);
    }

    public JceDisplayer displaySimple(Collection<?> v, boolean sep) {
        return simple(v, sep);
    }

    public JceDisplayer displaySimple(Map<?, ?> v, boolean sep) {
        return simple(v, sep);
    }

    public JceDisplayer displaySimple(JceStruct v, boolean sep) {
        return simple(v, sep);
    }

    private JceDisplayer line(String name, Object v) {
        indent(level).append(name == null ? "" : name + ": ").append(v).append('\n');
        return this;
    }

    /** A list (items) or a map (keys and values in turn), its size and then one line per item. */
    private JceDisplayer block(String name, int size, Object[] items) {
        line(name, size);
        indent(level).append("[\n");
        JceDisplayer inner = new JceDisplayer(sb, level + 1);
        for (Object item : items) {
            if (item instanceof JceStruct) {
                inner.display((JceStruct) item, null);
            } else {
                inner.line(null, item);
            }
        }
        indent(level).append("]\n");
        return this;
    }

    private JceDisplayer simple(Object v, boolean sep) {
        value(v);
        if (sep) {
            sb.append('|');
        }
        return this;
    }

    private void value(Object v) {
        if (v instanceof JceStruct) {
            sb.append('{');
            ((JceStruct) v).displaySimple(sb, level + 1);
            sb.append('}');
        } else if (v instanceof Collection) {
            sb.append('[');
            String comma = "";
            for (Object e : (Collection<?>) v) {
                sb.append(comma);
                value(e);
                comma = ",";
            }
            sb.append(']');
        } else if (v instanceof Map) {
            sb.append('{');
            String comma = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                sb.append(comma);
                value(e.getKey());
                sb.append(':');
                value(e.getValue());
                comma = ",";
            }
            sb.append('}');
        } else {
            sb.append(v);
        }
    }

    private StringBuilder indent(int n) {
        for (int i = 0; i < n; i++) {
            sb.append('\t');
        }
        return sb;
    }
}
