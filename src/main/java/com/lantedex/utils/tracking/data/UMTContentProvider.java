/*
 * Content provider whose onCreate records the process start in elapsed-realtime milliseconds and
 * passes its context to BaseUtils. Each query, insert, update, delete and getType answers null or
 * 0.
 */
package com.lantedex.utils.tracking.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;

import com.lantedex.utils.BaseUtils;

/**
 * Created with the application process: stamps its start time (开屏请求据此区分启动类型) and hands
 * the SDK its context. It serves no data.
 */
public class UMTContentProvider extends ContentProvider {
    /**
     * Set at class load as a fallback and reset in onCreate. elapsedRealtime counts time since
     * boot including deep sleep; it is not wall-clock time.
     */
    public static long startTime = SystemClock.elapsedRealtime();

    @Override
    public boolean onCreate() {
        // Content providers are created before Application.onCreate, so this time and the context
        // are available early.
        startTime = SystemClock.elapsedRealtime();
        BaseUtils.setContext(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
