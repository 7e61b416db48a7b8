/*
 * Loads images or videos from MediaStore on a background thread and groups the rows into
 * PhotoDirectory buckets for a ListResultListener. Bundle args choose the media type and an
 * optional single bucket. The query runs in doInBackground, and readDirectories folds the rows
 * into one PhotoDirectory per bucket. onPostExecute then delivers the list, or null when no cursor
 * was returned, on the main thread.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.filescan;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;

import com.hpplay.externalscreen.filescanner.models.PhotoDirectory;

import java.util.ArrayList;
import java.util.List;

public class PhotoScannerTask extends AsyncTask<Void, Void, List<PhotoDirectory>> {

    private ContentResolver resolver;
    private ListResultListener<PhotoDirectory> listener;
    private Bundle args;
    /**
     * args must be non-null, because doInBackground reads from it directly.
     */
    public PhotoScannerTask(ContentResolver resolver, Bundle args, ListResultListener<PhotoDirectory> listener) {
        this.resolver = resolver;
        this.listener = listener;
        this.args = args;
    }

    private List<PhotoDirectory> readDirectories(Cursor cursor) {
        List<PhotoDirectory> dirs = new ArrayList<>();
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            String bucketId = cursor.getString(cursor.getColumnIndexOrThrow("bucket_id"));
            String bucketDisplayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME));
            String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE));
            int mediaType = cursor.getInt(cursor.getColumnIndexOrThrow("media_type"));
            PhotoDirectory directory = new PhotoDirectory();
            directory.bucketId = bucketId;
            directory.name = bucketDisplayName;
            directory.coverPath = data;
            // Directories are matched through PhotoDirectory.equals. The first row seen for a
            // bucket sets its cover path and dateAdded; rows arrive in descending _ID order, so
            // the cover is the row with the highest _ID.
            if (!dirs.contains(directory)) {
                // The null-path check applies only to a directory's first row; later rows of that
                // bucket are added whatever their path.
                if (data != null) {
                    directory.addPhoto(id, title, data, mediaType);
                }
                directory.dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED));
                dirs.add(directory);
            } else {
                // indexOf scans the list on each row, so the cost grows with the number of
                // buckets.
                dirs.get(dirs.indexOf(directory)).addPhoto(id, title, data, mediaType);
            }
        }
        return dirs;
    }
    @Override
    protected List<PhotoDirectory> doInBackground(Void... voids) {
        String targetBucketId = args.getString("EXTRA_BUCKET_ID", null), selection;
        int fileType = args.getInt("EXTRA_FILE_TYPE", 1);

        Uri queryUri = MediaStore.Files.getContentUri("external");
        // 2 selects videos; any other value, including the default 1, selects images.
        if (fileType == 2) {
            selection = "media_type=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        } else {
            selection = "media_type=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        }
        String[] selectionArgs = null;
        if (targetBucketId != null) {
            // bucket id is bound as an argument, not concatenated into the SQL
            selection += " AND bucket_id=?";
            selectionArgs = new String[]{targetBucketId};
        }

        String order = MediaStore.Files.FileColumns._ID + " DESC";
        // A null projection returns every column, which covers the bucket and media_type columns
        // that readDirectories reads.
        try (Cursor cursor = resolver.query(queryUri, null, selection, selectionArgs, order)) {
            if (cursor != null) {
                return readDirectories(cursor);
            }
        }
        // A null cursor makes the listener receive null instead of an empty list.
        return null;
    }

    @Override
    protected void onPostExecute(List<PhotoDirectory> photoDirectories) {
        if (listener != null) {
            listener.onListLoaded(photoDirectories);
        }
    }
}
