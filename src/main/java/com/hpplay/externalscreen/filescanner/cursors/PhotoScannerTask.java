/*
 * Queries MediaStore's external files table in the background for images or videos, optionally
 * limited to one bucket, and groups the rows into PhotoDirectory entries by bucket. doInBackground
 * builds the selection from the args Bundle, and getPhotoDirectories folds the cursor rows into
 * the list. onPostExecute hands that list to the callback on the main thread, or null when the
 * query returned no cursor.
 */
package com.hpplay.externalscreen.filescanner.cursors;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;

import com.hpplay.externalscreen.filescanner.FileScannerConst;
import com.hpplay.externalscreen.filescanner.models.PhotoDirectory;

import java.util.ArrayList;
import java.util.List;

public class PhotoScannerTask extends AsyncTask<Void, Void, List<PhotoDirectory>> {

    private FileResultCallback<PhotoDirectory> fileResultCallback;
    private ContentResolver contentResolver;
    private Bundle args;

    public PhotoScannerTask(ContentResolver contentResolver, Bundle args,
                            FileResultCallback<PhotoDirectory> fileResultCallback) {
        this.contentResolver = contentResolver;
        this.fileResultCallback = fileResultCallback;
        this.args = args;
    }

    @Override
    protected List<PhotoDirectory> doInBackground(Void... params) {
        // args must be non-null. With no EXTRA_BUCKET_ID every bucket is read; with no
        // EXTRA_FILE_TYPE images are read.
        final String bucketId = args.getString(FileScannerConst.EXTRA_BUCKET_ID, null);
        final int type = args.getInt(FileScannerConst.EXTRA_FILE_TYPE, FileScannerConst.MEDIA_TYPE_IMAGE);
        final Uri filesUri = MediaStore.Files.getContentUri("external");
        // === Select
        String select;
        String[] selectionArgs = null;
        // Only the app's video code 2 selects videos, and it is mapped to MediaStore's
        // MEDIA_TYPE_VIDEO constant (3); any other value selects images. For example, type 2 with
        // bucket "42" gives "media_type=3 AND bucket_id=?" bound to "42".
        if (type == FileScannerConst.MEDIA_TYPE_VIDEO)
            select = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        else
            select = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        if (bucketId != null) {
            select += " AND " + MediaStore.Files.FileColumns.BUCKET_ID + "=?";
            selectionArgs = new String[]{bucketId};
        }

        // A null projection returns every column, which getPhotoDirectories needs for bucket name,
        // title, media type and date added. Newest ids come first, so each bucket's first row is
        // its newest item.
        final Cursor cursor = contentResolver.query(filesUri, null, select, selectionArgs, MediaStore.Images.Media._ID + " DESC");
        if (cursor != null) {
            final List<PhotoDirectory> directories = getPhotoDirectories(cursor);
            cursor.close();
            return directories;
        }
        return null;
    }

    @Override
    protected void onPostExecute(List<PhotoDirectory> result) {
        if (fileResultCallback != null) {
            fileResultCallback.onResultCallback(result);
        }
    }

    private List<PhotoDirectory> getPhotoDirectories(Cursor data) {
        List<PhotoDirectory> directories = new ArrayList<>();
        while (data.moveToNext()) {
            final int imageId;
            final String bucketId;
            final String name;
            final String path;
            final String title;
            final int mediaType;
            // Get the field values
            imageId = data.getInt(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
            bucketId = data.getString(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_ID));
            name = data.getString(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME));
            path = data.getString(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
            title = data.getString(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.TITLE));
            mediaType = data.getInt(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE));

            // A fresh PhotoDirectory is built for each row. When an equal one is already listed,
            // the fresh one serves only as the lookup key, and the row's item is added to the
            // listed entry instead.
            final PhotoDirectory directory = new PhotoDirectory();
            directory.bucketId = bucketId;
            directory.name = name;
            directory.coverPath = path;

            if (!directories.contains(directory)) {
                if (path != null) {
                    directory.addPhoto(imageId, title, path, mediaType);
                }

                // Only the first row of a bucket sets dateAdded and coverPath; with the descending
                // id order, that row is the bucket's newest item.
                directory.dateAdded = data.getLong(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED));
                directories.add(directory);
            } else {
                directories.get(directories.indexOf(directory)).addPhoto(imageId, title, path, mediaType);
            }
        }
        return directories;
    }

}
