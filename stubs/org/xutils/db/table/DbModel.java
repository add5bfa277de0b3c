// A small replacement for the xUtils library's query row holder (org.xutils.db.table.DbModel), written for this app.
package org.xutils.db.table;

import java.util.HashMap;
import java.util.Map;

/**
 * One row of a column-selecting query: each selected column's name (or alias) mapped to its value
 * as text (null for SQL NULL).
 */
public final class DbModel {

    private final Map<String, String> values;

    public DbModel(Map<String, String> values) {
        this.values = new HashMap<>(values);
    }

    public String getString(String columnName) {
        return values.get(columnName);
    }

    /** The column as an int; SQL NULL, a missing column or non-numeric text read as 0. */
    public int getInt(String columnName) {
        String v = values.get(columnName);
        if (v == null) {
            return 0;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    @Override
    public String toString() {
        return "DbModel" + values;
    }
}
