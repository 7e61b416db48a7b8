package com.tencent.component.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Row-count helpers for a SQLiteDatabase or a content provider URI.
 */
public final class DatabaseUtils {

    private static final String TAG = "DatabaseUtils";

    private DatabaseUtils() {
        // no-op
    }

    /**
     * Query the number of entries in the table.
     * 
     * @param db The database to compile the query against
     * @param table The table to query
     * @param selection A filter declaring which rows to return,
     *            formatted as an SQL WHERE clause (excluding the WHERE itself).
     *            Passing null will count all rows for the given table
     */
    public static long queryNumEntries(SQLiteDatabase db, String table, String selection) {
        return queryNumEntries(db, table, selection, null, null);
    }

    /**
     * Query the number of entries in the table.
     * 
     * @param db The database to compile the query against
     * @param table The table to query
     * @param selection A filter declaring which rows to return,
     *            formatted as an SQL WHERE clause (excluding the WHERE itself).
     *            Passing null will count all rows for the given table
     * @param limit Limits the query's ability to read too many rows at
     *            once.
     */
    public static long queryNumEntries(SQLiteDatabase db, String table, String selection,
            String limit) {
        return queryNumEntries(db, table, selection, limit, null);
    }

    /**
     * Query the number of entries in the table.
     * 
     * @param db The database to compile the query against
     * @param table The table to query
     * @param selection A filter declaring which rows to return,
     *            formatted as an SQL WHERE clause (excluding the WHERE itself).
     *            Passing null will count all rows for the given table
     * @param selectionArgs You may include ?s in selection,
     *            which will be replaced by the values from selectionArgs,
     *            in order that they appear in the selection.
     *            The values will be bound as Strings.
     */
    public static long queryNumEntries(SQLiteDatabase db, String table, String selection,
            String[] selectionArgs) {
        return queryNumEntries(db, table, selection, null, selectionArgs);
    }

    /**
     * Query the number of entries in the table.
     * 
     * @param db The database to compile the query against
     * @param table The table to query
     * @param selection A filter declaring which rows to return,
     *            formatted as an SQL WHERE clause (excluding the WHERE itself).
     *            Passing null will count all rows for the given table
     * @param limit Limits the query's ability to read too many rows at
     *            once.
     * @param selectionArgs You may include ?s in selection,
     *            which will be replaced by the values from selectionArgs,
     *            in order that they appear in the selection.
     *            The values will be bound as Strings.
     */
    public static long queryNumEntries(SQLiteDatabase db, String table, String selection,
            String limit, String[] selectionArgs) {
        // Table, selection and limit are pasted into the SQL text as given. Only selectionArgs are
        // bound as parameters. A null or empty selection or limit leaves out its clause. For
        // example, table "msg" with selection "uid=?" gives "select count(*) from msg where
        // uid=?".
        String s = (!TextUtils.isEmpty(selection)) ? " where " + selection : "";
        StringBuilder sql = new StringBuilder();
        sql.append("select count(*) from ");
        sql.append(table);
        sql.append(s);
        if (!TextUtils.isEmpty(limit)) {
            sql.append(" limit ");
            sql.append(limit);
        }
        // longForQuery returns the long in the first column of the first row, which here is the
        // count.
        return android.database.DatabaseUtils.longForQuery(db, sql.toString(), selectionArgs);
    }

    /**
     * Query the number of entries in the table uri.
     * 
     * @param context A context
     * @param uri The table uri to query
     * @param projection A list of which columns to return. Passing
     *            null will return all columns, which is inefficient
     * @param selection A filter declaring which rows to return,
     *            formatted as an SQL WHERE clause (excluding the WHERE itself).
     *            Passing null will count all rows for the given table uri
     */
    public static long queryNumEntries(Context context, Uri uri, String[] projection,
            String selection) {
        return queryNumEntries(context, uri, projection, selection, null);
    }

    /**
     * Query the number of entries in the table uri.
     * 
     * @param context A context
     * @param uri The table uri to query
     * @param projection A list of which columns to return. Passing
     *            null will return all columns, which is inefficient
     * @param selection A filter declaring which rows to return,
     *            formatted as an SQL WHERE clause (excluding the WHERE itself).
     *            Passing null will count all rows for the given table uri
     * @param selectionArgs You may include ?s in selection,
     *            which will be replaced by the values from selectionArgs,
     *            in order that they appear in the selection.
     *            The values will be bound as Strings.
     */
    public static long queryNumEntries(Context context, Uri uri, String[] projection,
            String selection, String[] selectionArgs) {
        // Counting is done by fetching a full cursor and reading getCount(), so a narrow
        // projection keeps the query cheaper.
        Cursor cursor = null;
        long count = 0;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            // A null cursor from the resolver counts as 0 rows.
            if (cursor != null) {
                count = cursor.getCount();
            }
        } catch (Throwable t) {
            // Any failure is logged and returns 0, the same value as an empty result.
            LogUtils.w(TAG, t);
            count = 0;
        } finally {
            // The cursor is closed on every path, including after a failure.
            IOUtils.closeSilently(cursor);
        }
        return count;
    }
}
