package com.hpplay.happycast.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Finds the media store content Uri of a local image or video file, so it can be cast by Uri; a file that the
 * media store does not know is given as a file Uri.
 */
public class UriUtils {

    public static Uri getImageUri(Context context, String path) {
        return query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, path);
    }

    public static Uri getVideoUri(Context context, String path) {
        return query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, path);
    }

    private static Uri query(Context context, Uri table, String path) {
        if (path == null) {
            return null;
        }
        try (Cursor cursor = context.getContentResolver().query(table, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(table, cursor.getLong(0));
            }
        } catch (Exception ignored) {
            // falls back to the file itself
        }
        return Uri.fromFile(new File(path));
    }
}
