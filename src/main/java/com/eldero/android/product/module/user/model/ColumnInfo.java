/*
 * Serializable record of a column with id, parent, name and sort values, each a plain string with
 * a getter and setter. No value is parsed or checked, so any numeric sort order must be converted
 * by whoever uses it.
 */
package com.eldero.android.product.module.user.model;

import java.io.Serializable;

public class ColumnInfo implements Serializable {
    private String columnId;
    private String columnParent;
    private String columnName;
    private String columnSort;

    public String getColumnId() {
        return columnId;
    }

    public String getColumnParent() {
        return columnParent;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getColumnSort() {
        return columnSort;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }
    public void setColumnParent(String columnParent) {
        this.columnParent = columnParent;
    }
    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }
    public void setColumnSort(String columnSort) {
        this.columnSort = columnSort;
    }
}
