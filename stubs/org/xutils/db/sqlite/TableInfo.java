// A small replacement for the xUtils library's table mapping, written for this app (internal to the database part).
package org.xutils.db.sqlite;

import android.database.Cursor;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.db.converter.ColumnConverter;
import org.xutils.ex.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The mapping of one {@link Table} class: its table name and its {@link Column} fields (declared on
 * the class and its superclasses).
 */
final class TableInfo<T> {

    private static final Map<Class<?>, TableInfo<?>> CACHE = new ConcurrentHashMap<>();

    final Class<T> type;
    final String name;
    final List<ColumnInfo> columns;
    /** The id column, or null when the class declares none. */
    final ColumnInfo id;

    private TableInfo(Class<T> type) throws DbException {
        Table table = type.getAnnotation(Table.class);
        if (table == null || table.name().isEmpty()) {
            throw new DbException(type.getName() + " has no @Table(name=...)");
        }
        this.type = type;
        this.name = table.name();
        Map<String, ColumnInfo> byName = new LinkedHashMap<>();
        List<Class<?>> hierarchy = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            hierarchy.add(0, c);
        }
        ColumnInfo idColumn = null;
        for (Class<?> c : hierarchy) {
            for (Field f : c.getDeclaredFields()) {
                Column column = f.getAnnotation(Column.class);
                if (column == null || Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                // Only the exact classes registered in Converters are accepted, so a char,
                // Character or java.sql.Date field makes this constructor throw, whereas xUtils
                // also ships column converters for those three types.
                ColumnConverter<?> converter = Converters.forType(f.getType());
                if (converter == null) {
                    throw new DbException("unsupported column type " + f.getType().getName() + " for "
                            + c.getName() + "." + f.getName());
                }
                f.setAccessible(true);
                boolean autoId = column.isId() && column.autoGen() && isIntegral(f.getType());
                ColumnInfo info = new ColumnInfo(column.name(), f, converter, column.isId(), autoId);
                byName.put(column.name(), info);
                if (column.isId()) {
                    idColumn = info;
                }
            }
        }
        this.columns = Collections.unmodifiableList(new ArrayList<>(byName.values()));
        this.id = idColumn;
    }

    @SuppressWarnings("unchecked")
    static <T> TableInfo<T> of(Class<T> type) throws DbException {
        TableInfo<?> info = CACHE.get(type);
        if (info == null) {
            info = new TableInfo<>(type);
            CACHE.put(type, info);
        }
        return (TableInfo<T>) info;
    }

    private static boolean isIntegral(Class<?> c) {
        return c == int.class || c == Integer.class || c == long.class || c == Long.class;
    }

    /**
     * The mapped columns as a SELECT list. Naming them (rather than "*") keeps results right when
     * another class mapped to the same table has added columns since a statement was cached.
     */
    String selectColumns() {
        StringBuilder sb = new StringBuilder();
        for (ColumnInfo c : columns) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(SqliteDbManager.quote(c.name));
        }
        return sb.toString();
    }

    ColumnInfo column(String columnName) {
        for (ColumnInfo c : columns) {
            if (c.name.equals(columnName)) {
                return c;
            }
        }
        return null;
    }

    T newInstance() throws DbException {
        try {
            Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DbException("cannot create " + type.getName() + " (it needs a no-argument constructor)", e);
        }
    }

    /** A new entity filled from the cursor's current row; columns absent from the row are left alone. */
    T fromCursor(Cursor cursor) throws DbException {
        T entity = newInstance();
        for (ColumnInfo c : columns) {
            int index = cursor.getColumnIndex(c.name);
            if (index >= 0) {
                c.setFromCursor(entity, cursor, index);
            }
        }
        return entity;
    }

    /** One mapped field. */
    static final class ColumnInfo {
        final String name;
        final Field field;
        final ColumnConverter<Object> converter;
        final boolean isId;
        /** An integer id generated by the database. */
        final boolean isAutoId;

        @SuppressWarnings("unchecked")
        ColumnInfo(String name, Field field, ColumnConverter<?> converter, boolean isId, boolean isAutoId) {
            this.name = name;
            this.field = field;
            this.converter = (ColumnConverter<Object>) converter;
            this.isId = isId;
            this.isAutoId = isAutoId;
        }

        String sqlType() {
            return converter.getColumnDbType().toString();
        }

        Object fieldValue(Object entity) throws DbException {
            try {
                return field.get(entity);
            } catch (IllegalAccessException e) {
                throw new DbException("cannot read " + field, e);
            }
        }

        /** The value to store: String, Long, Double, byte[] or null. */
        Object dbValue(Object entity) throws DbException {
            Object v = fieldValue(entity);
            return v == null ? null : WhereBuilder.toDbValue(converter.fieldValue2DbValue(v));
        }

        void setFromCursor(Object entity, Cursor cursor, int index) throws DbException {
            Object v = cursor.isNull(index) ? null : converter.getFieldValue(cursor, index);
            set(entity, v);
        }

        void set(Object entity, Object value) throws DbException {
            if (value == null && field.getType().isPrimitive()) {
                return;
            }
            try {
                field.set(entity, value);
            } catch (IllegalAccessException | IllegalArgumentException e) {
                throw new DbException("cannot set " + field, e);
            }
        }

        /** Writes a generated row id into this (integer id) field. */
        void setGeneratedId(Object entity, long rowId) throws DbException {
            Class<?> t = field.getType();
            set(entity, (t == int.class || t == Integer.class) ? (Object) (int) rowId : (Object) rowId);
        }

        /** True when an integer id is unset (null or not positive). */
        boolean isUnsetAutoId(Object entity) throws DbException {
            Object v = fieldValue(entity);
            return v == null || ((Number) v).longValue() <= 0;
        }
    }

    /** The built-in converters for the supported field types. */
    static final class Converters {
        private static final Map<Class<?>, ColumnConverter<?>> BY_TYPE = new HashMap<>();

        static {
            ColumnConverter<String> string = new Simple<String>(ColumnDbType.TEXT) {
                @Override
                public String getFieldValue(Cursor c, int i) {
                    return c.getString(i);
                }
            };
            ColumnConverter<Integer> integer = new Simple<Integer>(ColumnDbType.INTEGER) {
                @Override
                public Integer getFieldValue(Cursor c, int i) {
                    return c.getInt(i);
                }
            };
            ColumnConverter<Long> longConv = new Simple<Long>(ColumnDbType.INTEGER) {
                @Override
                public Long getFieldValue(Cursor c, int i) {
                    return c.getLong(i);
                }
            };
            ColumnConverter<Short> shortConv = new Simple<Short>(ColumnDbType.INTEGER) {
                @Override
                public Short getFieldValue(Cursor c, int i) {
                    return c.getShort(i);
                }
            };
            ColumnConverter<Byte> byteConv = new Simple<Byte>(ColumnDbType.INTEGER) {
                @Override
                public Byte getFieldValue(Cursor c, int i) {
                    return (byte) c.getInt(i);
                }
            };
            ColumnConverter<Boolean> bool = new Simple<Boolean>(ColumnDbType.INTEGER) {
                @Override
                public Boolean getFieldValue(Cursor c, int i) {
                    return c.getInt(i) != 0;
                }

                @Override
                public Object fieldValue2DbValue(Boolean v) {
                    return v ? 1L : 0L;
                }
            };
            ColumnConverter<Double> doubleConv = new Simple<Double>(ColumnDbType.REAL) {
                @Override
                public Double getFieldValue(Cursor c, int i) {
                    return c.getDouble(i);
                }
            };
            ColumnConverter<Float> floatConv = new Simple<Float>(ColumnDbType.REAL) {
                @Override
                public Float getFieldValue(Cursor c, int i) {
                    return c.getFloat(i);
                }
            };
            ColumnConverter<Date> date = new Simple<Date>(ColumnDbType.INTEGER) {
                @Override
                public Date getFieldValue(Cursor c, int i) {
                    return new Date(c.getLong(i));
                }

                @Override
                public Object fieldValue2DbValue(Date v) {
                    return v.getTime();
                }
            };
            ColumnConverter<byte[]> bytes = new Simple<byte[]>(ColumnDbType.BLOB) {
                @Override
                public byte[] getFieldValue(Cursor c, int i) {
                    return c.getBlob(i);
                }
            };
            BY_TYPE.put(String.class, string);
            BY_TYPE.put(int.class, integer);
            BY_TYPE.put(Integer.class, integer);
            BY_TYPE.put(long.class, longConv);
            BY_TYPE.put(Long.class, longConv);
            BY_TYPE.put(short.class, shortConv);
            BY_TYPE.put(Short.class, shortConv);
            BY_TYPE.put(byte.class, byteConv);
            BY_TYPE.put(Byte.class, byteConv);
            BY_TYPE.put(boolean.class, bool);
            BY_TYPE.put(Boolean.class, bool);
            BY_TYPE.put(double.class, doubleConv);
            BY_TYPE.put(Double.class, doubleConv);
            BY_TYPE.put(float.class, floatConv);
            BY_TYPE.put(Float.class, floatConv);
            BY_TYPE.put(Date.class, date);
            BY_TYPE.put(byte[].class, bytes);
        }

        static ColumnConverter<?> forType(Class<?> type) {
            return BY_TYPE.get(type);
        }

        /** Stores the value itself (the caller normalises numbers to Long/Double). */
        private abstract static class Simple<V> implements ColumnConverter<V> {
            private final ColumnDbType dbType;

            Simple(ColumnDbType dbType) {
                this.dbType = dbType;
            }

            @Override
            public Object fieldValue2DbValue(V fieldValue) {
                return fieldValue;
            }

            @Override
            public ColumnDbType getColumnDbType() {
                return dbType;
            }
        }
    }
}
