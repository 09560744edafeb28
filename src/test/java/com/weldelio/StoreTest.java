/*
 * Robolectric tests of the Room store, opened on the test application under the file name
 * store.db; each test builds it in open and closes it in close. Every DAO call goes through
 * offMain, which runs the work on a worker thread and rethrows the cause of any failure, so
 * assertThrows sees the DAO's own exception type. The tests cover rows surviving a reopen, id
 * assignment and refusal of a stored id, oldest-first order with null content, delete by id,
 * clearAllTables on and off the main thread, and change notification.
 */
package com.weldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteConstraintException;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.Room;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** The offline bet store, opened through Room.databaseBuilder as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private AppDatabase db;
    private DataDao dao;

    @Before
    public void open() {
        db = build();
        dao = db.dataDao();
        // Confirms the builder handed back Room's generated classes for both the database and the
        // DAO.
        assertTrue(db instanceof AppDatabase_Impl);
        assertTrue(dao instanceof DataDao_Impl);
    }

    @After
    public void close() {
        db.close();
    }

    private static AppDatabase build() {
        return Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "store.db").build();
    }

    /** Runs work on a worker thread, as Room refuses disk work on the main (test) thread. */
    private static <T> T offMain(Callable<T> work) throws Exception {
        try {
            return Executors.newSingleThreadExecutor().submit(work).get(10, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            // Unwrapping the ExecutionException lets callers assert on the exception the work
            // threw, such as SQLiteConstraintException.
            throw (Exception) e.getCause();
        }
    }

    private void insert(String content, long timestamp) throws Exception {
        offMain(() -> {
            dao.insertData(new OfflineData(content, timestamp));
            return null;
        });
    }

    private List<OfflineData> all() throws Exception {
        return offMain(dao::getAllOfflineData);
    }

    @Test
    public void reopeningTheSameFileKeepsTheRows() throws Exception {
        insert("bet", 1);
        // Closing and rebuilding on the same file name shows the row was written to disk and not
        // only held in memory.
        db.close();
        db = build();
        dao = db.dataDao();
        assertEquals("bet", all().get(0).dataContent);
    }

    @Test
    public void insertAssignsTheNextIdAndRefusesAStoredId() throws Exception {
        insert("a", 1);
        insert("b", 2);
        List<OfflineData> rows = all();
        // On an empty table the first two inserts get ids 1 and 2.
        assertEquals(1, rows.get(0).id);
        assertEquals(2, rows.get(1).id);

        OfflineData duplicate = new OfflineData("c", 3);
        // Id 2 is already stored, so this insert must fail, and the count of 2 afterwards shows
        // nothing was written.
        duplicate.id = 2;
        assertThrows(SQLiteConstraintException.class, () -> offMain(() -> {
            dao.insertData(duplicate);
            return null;
        }));
        assertEquals(2, all().size());
    }

    @Test
    public void listIsOldestFirstWithIdsAndNullContent() throws Exception {
        insert("new", 20);
        // Inserted second but with the earlier timestamp 10, so it is listed first while keeping
        // id 2; the order follows timestamp, not id.
        insert(null, 10);
        List<OfflineData> rows = all();
        assertEquals(2, rows.size());
        assertNull(rows.get(0).dataContent);
        assertEquals(10, rows.get(0).timestamp);
        assertEquals(2, rows.get(0).id);
        assertEquals("new", rows.get(1).dataContent);
        assertEquals(1, rows.get(1).id);
    }

    @Test
    public void deleteRemovesThatIdAndIdZeroNothing() throws Exception {
        insert("a", 1);
        insert("b", 2);
        OfflineData first = all().get(0);
        offMain(() -> {
            // A new row keeps id 0, which matches no stored row, so this delete removes nothing
            // and does not throw.
            dao.deleteData(new OfflineData("unsaved", 3));
            dao.deleteData(first);
            return null;
        });
        List<OfflineData> rows = all();
        assertEquals(1, rows.size());
        assertEquals("b", rows.get(0).dataContent);
    }

    @Test
    public void clearAllTablesEmptiesOffMainAndRefusesOnMain() throws Exception {
        insert("a", 1);
        // On the test's main thread clearAllTables throws IllegalStateException, and the row is
        // still there afterwards.
        assertThrows(IllegalStateException.class, db::clearAllTables);
        assertEquals(1, all().size());
        offMain(() -> {
            db.clearAllTables();
            return null;
        });
        assertTrue(all().isEmpty());
    }

    @Test
    public void observerIsToldAfterAnInsert() throws Exception {
        CountDownLatch told = new CountDownLatch(1);
        // The observer watches offline_bets; the insert on the worker thread must trigger its
        // callback within the 10-second latch wait.
        db.getInvalidationTracker().addObserver(new InvalidationTracker.Observer("offline_bets") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
                // Only a notice that names offline_bets counts down the latch.
                if (tables.contains("offline_bets")) {
                    told.countDown();
                }
            }
        });
        insert("a", 1);
        assertTrue(told.await(10, TimeUnit.SECONDS));
    }
}
