/*
 * Runs one MediaStore query and maps every row to an item, leaving the query shape and the row
 * mapping to subclasses. query2 reads the sort order, projection, selection and selection
 * arguments from the hooks, queries the hook's content URI, and calls readItem once per row in
 * cursor order.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.fr;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

public abstract class MediaQueryLoader<T> {

    private Context context;

    public MediaQueryLoader(Context context) {
        this.context = context;
    }

    public ArrayList<T> query2() {
        ArrayList<T> mediaItems = new ArrayList<>();

        final ContentResolver resolver = context.getContentResolver();
        final String order = getSortOrder();
        final String[] projection = getProjection();
        final String selection = getSelection();
        final String[] selectionArgs = getSelectionArgs();

        // try-with-resources closes the cursor even if readItem throws. A null cursor yields an
        // empty list, while exceptions from query or readItem propagate to the caller.
        try (Cursor cursor = resolver.query(getContentUri(), projection, selection, selectionArgs, order)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    T mediaItem = readItem(cursor);
                    mediaItems.add(mediaItem);
                }
            }
        }

        return mediaItems;
    }

    protected abstract String getSortOrder();
    protected abstract String[] getProjection();
    protected abstract Uri getContentUri();
    protected abstract String getSelection();
    protected abstract String[] getSelectionArgs();
    protected abstract T readItem(Cursor cursor);
}
