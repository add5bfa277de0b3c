// A small replacement for the xUtils library's database manager implementation, written for this app.
package org.xutils.db.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.xutils.DbManager;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * {@link DbManager} on android.database.sqlite. One instance per database file name per process
 * (the first DaoConfig that opens a file decides its version handling). Every value goes into the
 * SQL as a bound argument.
 */
public final class SqliteDbManager implements DbManager {

    private static final Map<String, SqliteDbManager> INSTANCES = new HashMap<>();

    private final DaoConfig config;
    private final SQLiteDatabase database;
    /** Entity classes whose table has been created/completed in this process. */
    private final Set<Class<?>> checkedTables = Collections.newSetFromMap(new ConcurrentHashMap<Class<?>, Boolean>());

    private SqliteDbManager(DaoConfig config, SQLiteDatabase database) {
        this.config = config;
        this.database = database;
    }

    /** The manager for the config's database file, opening (and version-checking) it on first use. */
    public static DbManager getInstance(DaoConfig config) {
        if (config == null) {
            config = new DaoConfig();
        }
        synchronized (INSTANCES) {
            Context context = x.app();
            String path = context.getDatabasePath(config.getDbName()).getAbsolutePath();
            SqliteDbManager manager = INSTANCES.get(path);
            if (manager == null || !manager.database.isOpen()) {
                SQLiteDatabase db = context.openOrCreateDatabase(config.getDbName(), Context.MODE_PRIVATE, null);
                manager = new SqliteDbManager(config, db);
                manager.checkVersion();
                INSTANCES.put(path, manager);
            }
            return manager;
        }
    }

    /**
     * A file created with another version is handed to the upgrade listener; without one its tables
     * are dropped (they are recreated empty on use). Then the file takes the configured version.
     */
    private void checkVersion() {
        int oldVersion = database.getVersion();
        int newVersion = config.getDbVersion();
        if (oldVersion == newVersion) {
            return;
        }
        if (oldVersion != 0) {
            DbUpgradeListener listener = config.getDbUpgradeListener();
            if (listener != null) {
                try {
                    listener.onUpgrade(this, oldVersion, newVersion);
                } catch (DbException e) {
                    LogUtil.e("database upgrade failed", e);
                }
            } else {
                dropAllTables();
            }
        }
        database.setVersion(newVersion);
    }

    private void dropAllTables() {
        List<String> tables = new ArrayList<>();
        Cursor c = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                + " AND name NOT LIKE 'sqlite\\_%' ESCAPE '\\' AND name <> 'android_metadata'", null);
        try {
            while (c.moveToNext()) {
                tables.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        for (String t : tables) {
            database.execSQL("DROP TABLE IF EXISTS " + quote(t));
        }
        checkedTables.clear();
    }

    // ---------------------------------------------------------------- writes

    @Override
    public void save(Object entity) throws DbException {
        write(entity, false);
    }

    @Override
    public void saveOrUpdate(Object entity) throws DbException {
        write(entity, true);
    }

    /**
     * Inserts the entity, or with orUpdate saves or updates it; a collection's entities are each
     * written, more than one in a transaction.
     */
    private void write(Object entity, final boolean orUpdate) throws DbException {
        if (entity instanceof Collection) {
            final Collection<?> list = (Collection<?>) entity;
            inTransaction(new Work() {
                @Override
                public void run() throws DbException {
                    for (Object e : list) {
                        write(e, orUpdate);
                    }
                }
            }, list.size() > 1);
        } else if (entity != null) {
            if (orUpdate) {
                saveOrUpdateOne(entity);
            } else {
                insert(entity);
            }
        }
    }

    private void saveOrUpdateOne(Object entity) throws DbException {
        TableInfo<?> table = tableOf(entity);
        TableInfo.ColumnInfo id = table.id;
        if (id == null || (id.isAutoId ? id.isUnsetAutoId(entity) : id.fieldValue(entity) == null)) {
            insert(entity);
            return;
        }
        Object idValue = id.dbValue(entity);
        // Checks for the row before writing: an existing one is updated, a missing one inserted
        // with its own id; the library updates an auto-id entity whose id is set without checking,
        // and uses REPLACE for other ids.
        if (exists(table, idValue)) {
            updateById(table, entity, null);
        } else {
            insertRow(table, entity, true);
        }
    }

    private void insert(Object entity) throws DbException {
        TableInfo<?> table = tableOf(entity);
        boolean autoId = table.id != null && table.id.isAutoId;
        // A database-generated id is always left to the database on save.
        insertRow(table, entity, !autoId);
    }

    private void insertRow(TableInfo<?> table, Object entity, boolean includeId) throws DbException {
        ensureTable(table);
        StringBuilder cols = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> args = new ArrayList<>();
        for (TableInfo.ColumnInfo c : table.columns) {
            if (c.isId && !includeId) {
                continue;
            }
            if (args.size() > 0) {
                cols.append(", ");
                marks.append(", ");
            }
            cols.append(quote(c.name));
            marks.append('?');
            args.add(c.dbValue(entity));
        }
        String sql = args.isEmpty()
                ? "INSERT INTO " + quote(table.name) + " DEFAULT VALUES"
                : "INSERT INTO " + quote(table.name) + " (" + cols + ") VALUES (" + marks + ")";
        long rowId;
        try {
            SQLiteStatement st = database.compileStatement(sql);
            try {
                bindAll(st, args);
                rowId = st.executeInsert();
            } finally {
                st.close();
            }
        } catch (SQLException e) {
            throw new DbException("insert into " + table.name + " failed: " + e.getMessage(), e);
        }
        if (rowId == -1) {
            throw new DbException("insert into " + table.name + " failed");
        }
        // The generated id is set on the entity after every insert that leaves the id to the
        // database, save included; in the library only saveBindingId and saveOrUpdate do this, and
        // save leaves the field unchanged.
        if (table.id != null && table.id.isAutoId && !includeId) {
            table.id.setGeneratedId(entity, rowId);
        }
    }

    @Override
    public void update(Object entity, String... updateColumnNames) throws DbException {
        if (entity instanceof Collection) {
            final Collection<?> list = (Collection<?>) entity;
            final String[] names = updateColumnNames;
            inTransaction(new Work() {
                @Override
                public void run() throws DbException {
                    for (Object e : list) {
                        if (e != null) {
                            TableInfo<?> table = tableOf(e);
                            updateById(table, e, names);
                        }
                    }
                }
            }, list.size() > 1);
        } else if (entity != null) {
            updateById(tableOf(entity), entity, updateColumnNames);
        }
    }

    private void updateById(TableInfo<?> table, Object entity, String[] names) throws DbException {
        if (table.id == null) {
            throw new DbException(table.type.getName() + " has no id column");
        }
        Object idValue = table.id.dbValue(entity);
        if (idValue == null) {
            throw new DbException("the id of the " + table.type.getName() + " to update is null");
        }
        WhereBuilder where = WhereBuilder.b(table.id.name, "=", idValue);
        updateWhere(table, entity, where, names);
    }

    @Override
    public int update(Object entity, WhereBuilder where, String... updateColumnNames) throws DbException {
        if (entity == null) {
            return 0;
        }
        return updateWhere(tableOf(entity), entity, where, updateColumnNames);
    }

    private int updateWhere(TableInfo<?> table, Object entity, WhereBuilder where, String[] names)
            throws DbException {
        ensureTable(table);
        List<TableInfo.ColumnInfo> targets = new ArrayList<>();
        if (names == null || names.length == 0) {
            for (TableInfo.ColumnInfo c : table.columns) {
                if (!c.isId) {
                    targets.add(c);
                }
            }
        } else {
            Set<String> seen = new HashSet<>();
            for (String n : names) {
                TableInfo.ColumnInfo c = table.column(n);
                // An unknown column name throws here, whereas the library ignores names that match
                // no column.
                if (c == null) {
                    throw new DbException("no column " + n + " in " + table.type.getName()
                            + " (known: " + Arrays.toString(columnNames(table)) + ")");
                }
                if (seen.add(n)) {
                    targets.add(c);
                }
            }
        }
        if (targets.isEmpty()) {
            return 0;
        }
        StringBuilder sql = new StringBuilder("UPDATE ").append(quote(table.name)).append(" SET ");
        List<Object> args = new ArrayList<>();
        for (int i = 0; i < targets.size(); i++) {
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(quote(targets.get(i).name)).append(" = ?");
            args.add(targets.get(i).dbValue(entity));
        }
        appendWhere(sql, args, where);
        return executeUpdateDelete(sql.toString(), args, "update " + table.name);
    }

    @Override
    public void delete(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    @Override
    public int delete(Class<?> entityType, WhereBuilder where) throws DbException {
        TableInfo<?> table = TableInfo.of(entityType);
        ensureTable(table);
        StringBuilder sql = new StringBuilder("DELETE FROM ").append(quote(table.name));
        List<Object> args = new ArrayList<>();
        appendWhere(sql, args, where);
        return executeUpdateDelete(sql.toString(), args, "delete from " + table.name);
    }

    @Override
    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        TableInfo<?> table = TableInfo.of(entityType);
        if (table.id == null) {
            throw new DbException(entityType.getName() + " has no id column");
        }
        if (idValue == null) {
            return;
        }
        delete(entityType, WhereBuilder.b(table.id.name, "=", idValue));
    }

    // ---------------------------------------------------------------- reads

    @Override
    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        TableInfo<T> table = TableInfo.of(entityType);
        if (table.id == null) {
            throw new DbException(entityType.getName() + " has no id column");
        }
        if (idValue == null) {
            return null;
        }
        return new Selector<>(this, table, null).where(table.id.name, "=", idValue).findFirst();
    }

    @Override
    public <T> T findFirst(Class<T> entityType) throws DbException {
        return new Selector<>(this, TableInfo.of(entityType), null).findFirst();
    }

    @Override
    public <T> Selector<T> selector(Class<T> entityType) {
        try {
            return new Selector<>(this, TableInfo.of(entityType), null);
        } catch (DbException e) {
            return new Selector<>(this, null, e);
        }
    }

    private boolean exists(TableInfo<?> table, Object idValue) throws DbException {
        List<Object> args = new ArrayList<>();
        args.add(idValue);
        Cursor c = query(table, "SELECT 1 FROM " + quote(table.name) + " WHERE " + quote(table.id.name)
                + " = ? LIMIT 1", args);
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    /** Runs a SELECT on the entity's table (created first if needed). */
    Cursor query(TableInfo<?> table, String sql, List<Object> args) throws DbException {
        // Reads, updates and deletes create a missing table here; the library returns null, zero
        // or nothing in that case without touching the schema.
        ensureTable(table);
        String[] stringArgs = new String[args.size()];
        for (int i = 0; i < stringArgs.length; i++) {
            Object a = args.get(i);
            if (a instanceof byte[]) {
                throw new DbException("byte[] values cannot be used in query conditions");
            }
            stringArgs[i] = a == null ? null : a.toString();
        }
        try {
            return database.rawQuery(sql, stringArgs);
        } catch (SQLException e) {
            throw new DbException("query failed: " + sql + ": " + e.getMessage(), e);
        }
    }

    // ---------------------------------------------------------------- schema

    /** Creates the table when missing and adds columns this class maps but the table lacks. */
    private void ensureTable(TableInfo<?> table) throws DbException {
        if (checkedTables.contains(table.type)) {
            return;
        }
        synchronized (this) {
            if (checkedTables.contains(table.type)) {
                return;
            }
            try {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name)).append(" (");
                boolean first = true;
                for (TableInfo.ColumnInfo c : table.columns) {
                    if (!first) {
                        sql.append(", ");
                    }
                    first = false;
                    sql.append(quote(c.name)).append(' ');
                    if (c.isAutoId) {
                        sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
                    } else if (c.isId) {
                        sql.append(c.sqlType()).append(" PRIMARY KEY");
                    } else {
                        sql.append(c.sqlType());
                    }
                }
                if (table.columns.isEmpty()) {
                    throw new DbException(table.type.getName() + " has no @Column fields");
                }
                sql.append(')');
                database.execSQL(sql.toString());

                Set<String> existing = new HashSet<>();
                Cursor c = database.rawQuery("PRAGMA table_info(" + quote(table.name) + ")", null);
                try {
                    int nameIndex = c.getColumnIndex("name");
                    while (c.moveToNext()) {
                        existing.add(c.getString(nameIndex));
                    }
                } finally {
                    c.close();
                }
                // Columns the class maps but the table lacks are added here; the library creates a
                // missing table but leaves an existing table's columns as they are.
                for (TableInfo.ColumnInfo col : table.columns) {
                    if (!existing.contains(col.name) && !col.isId) {
                        database.execSQL("ALTER TABLE " + quote(table.name) + " ADD COLUMN " + quote(col.name)
                                + " " + col.sqlType());
                    }
                }
            } catch (SQLException e) {
                throw new DbException("cannot create table " + table.name + ": " + e.getMessage(), e);
            }
            checkedTables.add(table.type);
        }
    }

    // ---------------------------------------------------------------- helpers

    private TableInfo<?> tableOf(Object entity) throws DbException {
        return TableInfo.of(entity.getClass());
    }

    private static void appendWhere(StringBuilder sql, List<Object> args, WhereBuilder where) {
        if (where != null && where.sql().length() > 0) {
            sql.append(" WHERE ").append(where.sql());
            args.addAll(where.args());
        }
    }

    private int executeUpdateDelete(String sql, List<Object> args, String what) throws DbException {
        try {
            SQLiteStatement st = database.compileStatement(sql);
            try {
                bindAll(st, args);
                return st.executeUpdateDelete();
            } finally {
                st.close();
            }
        } catch (SQLException e) {
            throw new DbException(what + " failed: " + e.getMessage(), e);
        }
    }

    private static void bindAll(SQLiteStatement st, List<Object> args) {
        for (int i = 0; i < args.size(); i++) {
            Object a = args.get(i);
            int index = i + 1;
            if (a == null) {
                st.bindNull(index);
            } else if (a instanceof Long) {
                st.bindLong(index, (Long) a);
            } else if (a instanceof Double) {
                st.bindDouble(index, (Double) a);
            } else if (a instanceof byte[]) {
                st.bindBlob(index, (byte[]) a);
            } else {
                st.bindString(index, a.toString());
            }
        }
    }

    private static String[] columnNames(TableInfo<?> table) {
        String[] names = new String[table.columns.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = table.columns.get(i).name;
        }
        return names;
    }

    static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    private interface Work {
        void run() throws DbException;
    }

    private void inTransaction(Work work, boolean useTransaction) throws DbException {
        if (!useTransaction || !config.isAllowTransaction()) {
            work.run();
            return;
        }
        try {
            database.beginTransaction();
        } catch (SQLException e) {
            throw new DbException("cannot begin transaction: " + e.getMessage(), e);
        }
        try {
            work.run();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
