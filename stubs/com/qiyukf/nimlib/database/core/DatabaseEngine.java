/* Stand-in for the NetEase Qiyu / NIM SDK's local database (not the vendor's code): opens and runs one SQLite file. */
package com.qiyukf.nimlib.database.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public interface DatabaseEngine {
    /** Opens (creating if needed) the database file; key is the encryption key, if the engine uses one. */
    SQLiteDatabase open(Context context, String path, String key);
}
