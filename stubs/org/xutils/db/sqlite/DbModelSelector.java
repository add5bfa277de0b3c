// A small replacement for the xUtils library's column-selecting query (what Selector.select(...) returns), written for this app.
package org.xutils.db.sqlite;

import android.database.Cursor;

import org.xutils.db.table.DbModel;
import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A {@link Selector} that returns the selected column expressions as {@link DbModel} rows.
 */
public final class DbModelSelector {

    private final Selector<?> selector;
    private final String[] columnExpressions;

    DbModelSelector(Selector<?> selector, String[] columnExpressions) {
        this.selector = selector;
        this.columnExpressions = columnExpressions;
    }

    /** The first row, or null when the query returns none. */
    public DbModel findFirst() throws DbException {
        selector.checkMapping();
        String columns = columnExpressions == null || columnExpressions.length == 0
                ? "*" : String.join(", ", columnExpressions);
        int savedLimit = selector.limit();
        selector.setLimit(1);
        List<Object> args = new ArrayList<>();
        String sql;
        try {
            sql = selector.buildSql(columns, args);
        } finally {
            selector.setLimit(savedLimit);
        }
        Cursor cursor = selector.db().query(selector.table(), sql, args);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Map<String, String> row = new HashMap<>();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                row.put(cursor.getColumnName(i), cursor.isNull(i) ? null : cursor.getString(i));
            }
            return new DbModel(row);
        } finally {
            cursor.close();
        }
    }
}
