/*
 * Room database implementation for a single table, offline_bets, at schema version 1.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates, drops, validates and opens the
 * schema, then hands it to the configured SQLite helper factory. onOpen stores the open database
 * and starts the invalidation tracker before user callbacks run. The DataDao is created on first
 * request and reused afterwards. No migrations or type converters are declared.
 */
package com.weldelio;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so that a DAO published by dataDao under the lock is seen fully built by threads
     * that read it without locking.
     */
    private volatile DataDao _dataDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The 1 given to Delegate is the schema version, and the two hash strings after the
        // delegate let the helper tell whether the stored schema matches this code.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `offline_bets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dataContent` TEXT, `timestamp` INTEGER NOT NULL)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Recording the identity hash lets a later open compare it with the first hash
                // string given to the helper and detect a schema mismatch.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '431f353c8cf482d147875ca70d63e19b')");
            }

            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `offline_bets`");
                // Callbacks hear about the destructive migration only after the table is dropped,
                // and a null list simply skips them.
                List<? extends RoomDatabase.Callback> callbacks = AppDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                List<? extends RoomDatabase.Callback> callbacks = AppDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.onCreate(supportSQLiteDatabase);
                    }
                }
            }

            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Stored first so the tracker and callbacks below run against an instance that
                // already holds the open database.
                AppDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                AppDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                List<? extends RoomDatabase.Callback> callbacks = AppDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.onOpen(supportSQLiteDatabase);
                    }
                }
            }

            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            // Describes the expected shape: id is a non-null first primary-key column, dataContent
            // a nullable TEXT, timestamp a non-null INTEGER, with no foreign keys or indices.
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                Map<String, TableInfo.Column> columns = new HashMap<>(3);
                columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                columns.put("dataContent", new TableInfo.Column("dataContent", "TEXT", false, 0, null, 1));
                columns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                Set<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
                Set<TableInfo.Index> indices = new HashSet<>(0);
                TableInfo expected = new TableInfo("offline_bets", columns, foreignKeys, indices);
                TableInfo found = TableInfo.read(supportSQLiteDatabase, "offline_bets");
                // Any difference fails validation, and the message carries both descriptions for
                // diagnosis.
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "offline_bets(com.weldelio.OfflineData).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "431f353c8cf482d147875ca70d63e19b", "4ece7f56ddcca77b0599dc1c5f5ef57d");
        // The delegate becomes the SQLite callback, so the factory's helper drives creation,
        // opening and migration under the configured file name.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(roomOpenHelper).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only offline_bets is tracked, with no shadow or view tables, so observers are
        // invalidated by writes to that one table.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "offline_bets");
    }

    @Override
    public void clearAllTables() {
        // Deleting and vacuuming block, so calls from the main thread are rejected.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `offline_bets`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the delete commits, a full WAL checkpoint folds the log into the main file.
            // VACUUM runs only outside an enclosing transaction because SQLite refuses it inside
            // one.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> converters = new HashMap<>();
        // DataDao_Impl reports an empty list, so no converter instances need to be supplied.
        converters.put(DataDao.class, DataDao_Impl.getRequiredConverters());
        return converters;
    }

    /**
     * No auto-migrations are declared, so this and getAutoMigrations return empty collections.
     */
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        return new ArrayList<>();
    }

    @Override
    public DataDao dataDao() {
        // The fast path skips locking once the DAO exists. The second null check inside the lock
        // keeps two racing threads from creating two instances.
        if (this._dataDao != null) {
            return this._dataDao;
        }
        synchronized (this) {
            if (this._dataDao == null) {
                this._dataDao = new DataDao_Impl(this);
            }
            return this._dataDao;
        }
    }
}
