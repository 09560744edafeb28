/*
 * Room DAO implementation that writes, deletes and lists offline_bets rows through prebuilt
 * statement adapters bound to the shared RoomDatabase. Each insert and delete runs in its own
 * transaction, which is marked successful only if the adapter call returns normally, so
 * endTransaction in finally rolls it back otherwise. Reads use a pooled query and a cursor, both
 * released in finally, and rebuild OfflineData objects oldest timestamp first.
 */
package com.weldelio;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DataDao_Impl implements DataDao {
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<OfflineData> __deletionAdapterOfOfflineData;
    private final EntityInsertionAdapter<OfflineData> __insertionAdapterOfOfflineData;

    public DataDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfOfflineData = new EntityInsertionAdapter<OfflineData>(roomDatabase) {
            @Override
            protected String createQuery() {
                // nullif turns an id of 0 into NULL so SQLite assigns the next AUTOINCREMENT id. A
                // new OfflineData has id 0 and gets a fresh row, while a non-zero id that already
                // exists makes OR ABORT fail the insert.
                return "INSERT OR ABORT INTO `offline_bets` (`id`,`dataContent`,`timestamp`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, OfflineData offlineData) {
                supportSQLiteStatement.bindLong(1, offlineData.id);
                // A null dataContent is stored as SQL NULL, which the nullable column allows.
                if (offlineData.dataContent == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, offlineData.dataContent);
                }
                supportSQLiteStatement.bindLong(3, offlineData.timestamp);
            }
        };
        this.__deletionAdapterOfOfflineData = new EntityDeletionOrUpdateAdapter<OfflineData>(roomDatabase) {
            @Override
            protected String createQuery() {
                // Rows are matched by id alone, so an object whose id is not in the table deletes
                // nothing.
                return "DELETE FROM `offline_bets` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, OfflineData offlineData) {
                supportSQLiteStatement.bindLong(1, offlineData.id);
            }
        };
    }

    @Override
    public void insertData(OfflineData offlineData) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfOfflineData.insert(offlineData);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteData(OfflineData offlineData) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfOfflineData.handle(offlineData);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<OfflineData> getAllOfflineData() {
        // The query object comes from Room's pool and must be released after the cursor is closed,
        // as the finally block does.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM offline_bets ORDER BY timestamp ASC", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int dataContentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dataContent");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            // Sized from the row count so the list does not grow while filling.
            List<OfflineData> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String dataContent;
                if (cursor.isNull(dataContentIndex)) {
                    dataContent = null;
                } else {
                    dataContent = cursor.getString(dataContentIndex);
                }
                // The constructor takes no id, so it is set afterwards from the cursor.
                OfflineData offlineData = new OfflineData(dataContent, cursor.getLong(timestampIndex));
                offlineData.id = cursor.getInt(idIndex);
                result.add(offlineData);
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Empty because no column needs a type converter; AppDatabase_Impl registers this list for
     * DataDao.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
