/* Stand-in for the NetEase Qiyu / NIM SDK's local database (not the vendor's code): an unencrypted SQLite file. */
package com.qiyukf.nimlib.database.plain;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.qiyukf.nimlib.database.core.DatabaseEngine;

import java.io.File;

public class PlainDatabaseEngine implements DatabaseEngine {
    @Override
    public SQLiteDatabase open(Context context, String path, String key) {
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return SQLiteDatabase.openOrCreateDatabase(path, null);
    }
}
