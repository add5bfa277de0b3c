/*
 * Stores a DownloadType field as an INTEGER column for xUtils: getValue() gives the number
 * written, and DownloadType.fromValue rebuilds the field from the stored int on read.
 */
package com.eldero.android.product.components.base.download;

import android.database.Cursor;

import org.xutils.db.converter.ColumnConverter;
import org.xutils.db.sqlite.ColumnDbType;

public class DownloadTypeConverter implements ColumnConverter<DownloadType> {
    @Override
    public DownloadType getFieldValue(Cursor cursor, int index) {
        int type = cursor.getInt(index);
        return DownloadType.fromValue(type);
    }

    @Override
    public Object fieldValue2DbValue(DownloadType fieldValue) {
        // A null field value throws NullPointerException here.
        return fieldValue.getValue();
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }
}
