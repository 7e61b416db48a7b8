/*
 * Defines the SQLite file that records which files were cast for each user, in a single table.
 * SQLiteOpenHelper calls onCreate once, when the database file does not exist yet. The upgrade
 * hook does nothing.
 */
package com.hpplay.waterrabbit.cache;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hpplay.common.util.Utils;

public class WpsFileDB extends SQLiteOpenHelper {
    public interface TABLE_CAST_FILE {
        String TABLE_NAME = "record_cast_file";
        String ID = "id";
        String USER_ID = "user_id";
        String PATH = "path";
        String CREATE_DATE = "date";
        String NAME = "name";
    }

    /**
     * Raising this number would call onUpgrade, which currently leaves the schema as it is.
     */
    private static final int VERSION = 1; //数据库版本
    private static final String DB = "cache_wps.db"; //数据库名称

    /**
     * Uses the context from Utils.getContext(), so the helper can be built without a
     * caller-supplied context.
     */
    public WpsFileDB() {
        super(Utils.getContext(), DB, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sb;
        String builde;

        sb = new StringBuilder();
        // All columns except the auto-increment id are TEXT. Because the date is text, ordering by
        // it is a string comparison.
        sb.append("CREATE TABLE ").append(TABLE_CAST_FILE.TABLE_NAME)
                .append("(id INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(TABLE_CAST_FILE.USER_ID).append(" TEXT,")
                .append(TABLE_CAST_FILE.PATH).append(" TEXT,")
                .append(TABLE_CAST_FILE.NAME).append(" TEXT,")
                .append(TABLE_CAST_FILE.CREATE_DATE).append(" TEXT")
                .append(")");
        builde = sb.toString();
        db.execSQL(builde);//执行sql语句
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // do nothing
    }
}
