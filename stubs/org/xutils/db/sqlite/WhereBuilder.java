// A small replacement for the xUtils library's WHERE-clause builder (org.xutils.db.sqlite.WhereBuilder), written for this app.
package org.xutils.db.sqlite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Builds a parameterised WHERE clause: each condition becomes "column op ?" and its value is kept
 * as a bound argument, never written into the SQL text. Supported operators: =, ==, !=, <>, <, >,
 * <=, >=, like, not like, in, not in (value: array or Iterable), between, not between (two values),
 * is, is not. A null value with =, is, != , <> or is not becomes IS NULL / IS NOT NULL.
 */
public final class WhereBuilder {

    private final StringBuilder sql = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    private WhereBuilder() {
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        WhereBuilder w = new WhereBuilder();
        w.append(null, columnName, op, value);
        return w;
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        append(sql.length() == 0 ? null : "AND", columnName, op, value);
        return this;
    }

    /** The clause text with ? placeholders (empty when there are no conditions). */
    String sql() {
        return sql.toString();
    }

    /** The bound values in placeholder order: String, Long, Double, byte[] or null. */
    List<Object> args() {
        return Collections.unmodifiableList(args);
    }

    @Override
    public String toString() {
        return sql.toString();
    }

    private void append(String connector, String columnName, String op, Object value) {
        if (op == null) {
            throw new IllegalArgumentException("operator is null");
        }
        String o = op.trim().replaceAll("\\s+", " ").toLowerCase(Locale.ROOT);
        StringBuilder cond = new StringBuilder(quoteColumn(columnName)).append(' ');
        List<Object> condArgs = new ArrayList<>();
        switch (o) {
            case "=":
            case "==":
            case "is":
                if (value == null) {
                    cond.append("IS NULL");
                } else {
                    cond.append("is".equals(o) ? "IS" : "=").append(" ?");
                    condArgs.add(toDbValue(value));
                }
                break;
            case "!=":
            case "<>":
            case "is not":
                if (value == null) {
                    cond.append("IS NOT NULL");
                } else {
                    cond.append("is not".equals(o) ? "IS NOT" : "<>").append(" ?");
                    condArgs.add(toDbValue(value));
                }
                break;
            case "<":
            case ">":
            case "<=":
            case ">=":
            case "like":
            case "not like":
                requireValue(o, value);
                cond.append(o.toUpperCase(Locale.ROOT)).append(" ?");
                condArgs.add(toDbValue(value));
                break;
            case "in":
            case "not in": {
                requireValue(o, value);
                List<Object> items = toList(value);
                cond.append(o.toUpperCase(Locale.ROOT)).append(" (");
                for (int i = 0; i < items.size(); i++) {
                    cond.append(i == 0 ? "?" : ", ?");
                    condArgs.add(toDbValue(items.get(i)));
                }
                cond.append(')');
                break;
            }
            case "between":
            case "not between": {
                requireValue(o, value);
                List<Object> items = toList(value);
                if (items.size() != 2) {
                    throw new IllegalArgumentException(o + " needs exactly two values");
                }
                cond.append(o.toUpperCase(Locale.ROOT)).append(" ? AND ?");
                condArgs.add(toDbValue(items.get(0)));
                condArgs.add(toDbValue(items.get(1)));
                break;
            }
            default:
                throw new IllegalArgumentException("unsupported operator: " + op);
        }
        if (connector != null) {
            sql.append(' ').append(connector).append(' ');
        }
        sql.append(cond);
        args.addAll(condArgs);
    }

    private static void requireValue(String op, Object value) {
        if (value == null) {
            throw new IllegalArgumentException("operator " + op + " needs a non-null value");
        }
    }

    private static List<Object> toList(Object value) {
        List<Object> items = new ArrayList<>();
        if (value instanceof Iterable) {
            for (Object o : (Iterable<?>) value) {
                items.add(o);
            }
        } else if (value.getClass().isArray() && !(value instanceof byte[])) {
            int n = Array.getLength(value);
            for (int i = 0; i < n; i++) {
                items.add(Array.get(value, i));
            }
        } else {
            items.add(value);
        }
        return items;
    }

    /** Double-quotes a plain column name; anything else is used as written by the caller's code. */
    static String quoteColumn(String name) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("column name is empty");
        }
        if (name.matches("[A-Za-z_][A-Za-z0-9_]*")) {
            return "\"" + name + "\"";
        }
        return name;
    }

    /** The value as stored in SQLite: String, Long, Double, byte[] or null. */
    static Object toDbValue(Object value) {
        if (value == null || value instanceof String || value instanceof byte[]) {
            return value;
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1L : 0L;
        }
        if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        return value.toString();
    }
}
