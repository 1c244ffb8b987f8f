/*
 * Collects conditions into a WHERE clause joined with AND, plus one bound argument string for each
 * "?" placeholder. Callers chain where() calls, then read the clause and its arguments, which stay
 * in the order the conditions were added.
 */
package com.tencent.component.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * A WHERE clause built from column/operator/value conditions joined with AND; values are bound as
 * parameters.
 */
public class Selector {
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<String>();

    public static Selector create() {
        return new Selector();
    }

    public Selector where(String column, String op, Object value) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        // A null value adds no placeholder or argument. "=" becomes IS NULL, and any other
        // operator becomes IS NOT NULL.
        if (value == null) {
            where.append(column).append("=".equals(op) ? " IS NULL" : " IS NOT NULL");
        } else {
            where.append(column).append(' ').append(op).append(" ?");
            // Booleans are bound as "1" or "0", and every other value as its String.valueOf text.
            args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        }
        return this;
    }

    public String getWhereClause() {
        // With no conditions the clause is null rather than an empty string.
        return where.length() > 0 ? where.toString() : null;
    }

    public String[] getWhereArgs() {
        return args.toArray(new String[args.size()]);
    }
}
