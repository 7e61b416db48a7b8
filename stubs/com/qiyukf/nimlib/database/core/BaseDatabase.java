/* Stand-in for the NetEase Qiyu / NIM SDK's local database (not the vendor's code): opens the file through its engine and creates its tables. */
package com.qiyukf.nimlib.database.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class BaseDatabase {
    private final DatabaseEngine engine;
    private SQLiteDatabase database;

    public BaseDatabase(DatabaseEngine engine) {
        this.engine = engine;
    }

    /** <files>/nim/<account>/<name>, with an "encrypted" folder for encrypted files; "" names the main file. */
    public static String buildPath(Context context, String account, String name, boolean encrypt) {
        File dir = new File(new File(context.getFilesDir(), "nim"), account == null ? "" : account);
        if (encrypt) {
            dir = new File(dir, "encrypted");
        }
        return new File(dir, name == null || name.isEmpty() ? "main.db" : name).getPath();
    }

    public void open(Context context, String path, String key, TableDefinition[] tables, int version) {
        database = engine.open(context, path, key);
        database.beginTransaction();
        try {
            for (TableDefinition table : tables) {
                database.execSQL(table.createSql());
            }
            if (database.getVersion() < version) {
                database.setVersion(version);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }
}
