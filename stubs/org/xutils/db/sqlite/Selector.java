// A small replacement for the xUtils library's query builder (what DbManager.selector(...) returns), written for this app.
package org.xutils.db.sqlite;

import android.database.Cursor;

import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * SELECT over one entity table: where/and conditions (bound arguments), ORDER BY, LIMIT and OFFSET.
 */
public final class Selector<T> {

    private final SqliteDbManager db;
    private final TableInfo<T> table;
    /** Set when the entity class could not be mapped; reported by the find methods. */
    private final DbException mappingError;
    private WhereBuilder where;
    private final List<String> orderBy = new ArrayList<>();
    private int limit = -1;
    private int offset = 0;

    Selector(SqliteDbManager db, TableInfo<T> table, DbException mappingError) {
        this.db = db;
        this.table = table;
        this.mappingError = mappingError;
    }

    public Selector<T> where(String columnName, String op, Object value) {
        where = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector<T> and(String columnName, String op, Object value) {
        if (where == null) {
            where = WhereBuilder.b(columnName, op, value);
        } else {
            where.and(columnName, op, value);
        }
        return this;
    }

    /** Ascending order by the column. */
    public Selector<T> orderBy(String columnName) {
        return orderBy(columnName, false);
    }

    public Selector<T> orderBy(String columnName, boolean desc) {
        orderBy.add(WhereBuilder.quoteColumn(columnName) + (desc ? " DESC" : " ASC"));
        return this;
    }

    /**
     * A limit of 0 here yields no rows and a negative one means none; in the library a limit of 0
     * also means no limit.
     */
    public Selector<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Selector<T> offset(int offset) {
        this.offset = offset;
        return this;
    }

    /** Switches to selecting the given column expressions (for example "MAX(topid) as topid"). */
    public DbModelSelector select(String... columnExpressions) {
        return new DbModelSelector(this, columnExpressions);
    }

    /** The first matching entity, or null. */
    public T findFirst() throws DbException {
        int savedLimit = limit;
        limit = 1;
        try {
            List<T> list = findAll();
            return list.isEmpty() ? null : list.get(0);
        } finally {
            limit = savedLimit;
        }
    }

    /** All matching entities (an empty ArrayList when there are none). */
    public List<T> findAll() throws DbException {
        // Never returns null, and a missing table is created by db.query, while the library's
        // findAll returns null when the table does not exist.
        checkMapping();
        List<Object> args = new ArrayList<>();
        String sql = buildSql(table.selectColumns(), args);
        ArrayList<T> result = new ArrayList<>();
        Cursor cursor = db.query(table, sql, args);
        try {
            while (cursor.moveToNext()) {
                result.add(table.fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    void checkMapping() throws DbException {
        if (mappingError != null) {
            throw mappingError;
        }
    }

    SqliteDbManager db() {
        return db;
    }

    TableInfo<T> table() {
        return table;
    }

    int limit() {
        return limit;
    }

    void setLimit(int limit) {
        this.limit = limit;
    }

    /** The SELECT statement; bound values are appended to args. */
    String buildSql(String columns, List<Object> args) {
        StringBuilder sql = new StringBuilder("SELECT ").append(columns).append(" FROM ")
                .append(SqliteDbManager.quote(table.name));
        if (where != null && where.sql().length() > 0) {
            sql.append(" WHERE ").append(where.sql());
            args.addAll(where.args());
        }
        if (!orderBy.isEmpty()) {
            sql.append(" ORDER BY ").append(String.join(", ", orderBy));
        }
        // limit and offset are Java ints, written as decimal numbers.
        if (limit >= 0 || offset > 0) {
            sql.append(" LIMIT ").append(limit >= 0 ? limit : -1);
            if (offset > 0) {
                sql.append(" OFFSET ").append(offset);
            }
        }
        return sql.toString();
    }

    @Override
    public String toString() {
        // Values stay as ? placeholders here, whereas the library's toString writes them into the
        // SQL text.
        return table == null ? "Selector" : buildSql(table.selectColumns(), new ArrayList<>());
    }
}
