// A small replacement for the xUtils library's database manager interface (org.xutils.DbManager), written for this app.
package org.xutils;

import org.xutils.db.sqlite.Selector;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * Object/table mapping over one SQLite database file. Entities are classes annotated with
 * {@link org.xutils.db.annotation.Table}; their {@link org.xutils.db.annotation.Column} fields are
 * the columns. Tables are created on first use. Methods that take an entity also accept a
 * java.util.List of entities.
 */
public interface DbManager {

    /** Inserts the entity (or each entity of a list); a generated id is written back into the entity. */
    void save(Object entity) throws DbException;

    /** Updates the row with the entity's id when there is one, otherwise inserts the entity. */
    void saveOrUpdate(Object entity) throws DbException;

    /** Updates the given columns (all non-id columns when none are named) of the row with the entity's id. */
    void update(Object entity, String... updateColumnNames) throws DbException;

    /** Writes the entity's column values (all non-id ones when none are named) to the rows matching where; returns the row count. */
    int update(Object entity, WhereBuilder where, String... updateColumnNames) throws DbException;

    /** Deletes every row of the entity's table. */
    void delete(Class<?> entityType) throws DbException;

    /** Deletes the rows matching where; returns the row count. */
    int delete(Class<?> entityType, WhereBuilder where) throws DbException;

    void deleteById(Class<?> entityType, Object idValue) throws DbException;

    /** The entity with the given id, or null. */
    <T> T findById(Class<T> entityType, Object idValue) throws DbException;

    /** The first row of the entity's table, or null when it is empty. */
    <T> T findFirst(Class<T> entityType) throws DbException;

    /** Starts a query on the entity's table. */
    <T> Selector<T> selector(Class<T> entityType);

    /** Settings of a database: file name (under the app's databases directory) and schema version. */
    class DaoConfig {
        private String dbName = "xUtils.db";
        private int dbVersion = 1;
        private boolean allowTransaction = true;
        private DbUpgradeListener dbUpgradeListener;

        public DaoConfig setDbName(String dbName) {
            if (dbName != null && !dbName.isEmpty()) {
                this.dbName = dbName;
            }
            return this;
        }

        public DaoConfig setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
            return this;
        }

        /** When true, saving a list runs in one transaction. */
        public DaoConfig setAllowTransaction(boolean allowTransaction) {
            this.allowTransaction = allowTransaction;
            return this;
        }

        /**
         * Called when an existing file has a different version. Without a listener the old tables
         * are dropped and recreated empty on use.
         */
        public DaoConfig setDbUpgradeListener(DbUpgradeListener dbUpgradeListener) {
            this.dbUpgradeListener = dbUpgradeListener;
            return this;
        }

        public String getDbName() {
            return dbName;
        }

        public int getDbVersion() {
            return dbVersion;
        }

        public boolean isAllowTransaction() {
            return allowTransaction;
        }

        public DbUpgradeListener getDbUpgradeListener() {
            return dbUpgradeListener;
        }
    }

    interface DbUpgradeListener {
        void onUpgrade(DbManager db, int oldVersion, int newVersion) throws DbException;
    }
}
