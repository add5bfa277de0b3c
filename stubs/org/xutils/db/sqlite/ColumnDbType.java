// A small replacement for the xUtils library's column storage types (org.xutils.db.sqlite.ColumnDbType), written for this app.
package org.xutils.db.sqlite;

/** SQLite storage class of a column. */
public enum ColumnDbType {
    INTEGER("INTEGER"), REAL("REAL"), TEXT("TEXT"), BLOB("BLOB");

    private final String sql;

    ColumnDbType(String sql) {
        this.sql = sql;
    }

    @Override
    public String toString() {
        return sql;
    }
}
