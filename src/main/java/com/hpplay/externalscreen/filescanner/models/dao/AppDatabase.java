/*
 * Builds the Room database of recently opened documents on the first getInstance call, and hands
 * out its DocumentDao.
 */
package com.hpplay.externalscreen.filescanner.models.dao;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.hpplay.common.util.Utils;
import com.hpplay.externalscreen.filescanner.models.Document;

/**
 * The app's Room database of recently opened documents, opened once in the app's context.
 */
@Database(entities = {Document.class}, version = 1, exportSchema = false)
@TypeConverters({StringArrayConverter.class})
public abstract class AppDatabase extends RoomDatabase {
    private static final String DATABASE_NAME = "documents.db";
    private static volatile AppDatabase instance;

    public static AppDatabase getInstance() {
        if (instance == null) {
            // The second null check inside the lock, together with the volatile field, means that
            // concurrent first callers build only one database.
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(Utils.getContext(), AppDatabase.class, DATABASE_NAME).build();
                }
            }
        }
        return instance;
    }

    public abstract DocumentDao getDocumentDao();
}
