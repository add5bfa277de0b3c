// A small replacement for the xUtils library's column converter interface, written for this app.
package org.xutils.db.converter;

import android.database.Cursor;

import org.xutils.db.sqlite.ColumnDbType;

/**
 * Converts between a field type and the value stored in its column.
 */
public interface ColumnConverter<T> {
    /** Reads the field value from the cursor's column at index. */
    T getFieldValue(Cursor cursor, int index);

    /** The value to store: a String, Number, Boolean, byte[] or null. */
    Object fieldValue2DbValue(T fieldValue);

    ColumnDbType getColumnDbType();
}
