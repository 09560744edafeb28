/*
 * Abstract Room database whose one accessor, dataDao, hands out the offline bet DAO.
 */
package com.weldelio;

import androidx.room.RoomDatabase;

/**
 * The app's Room database: the offline_bets store. Room builds it as AppDatabase_Impl.
 */
public abstract class AppDatabase extends RoomDatabase {
    public abstract DataDao dataDao();
}
