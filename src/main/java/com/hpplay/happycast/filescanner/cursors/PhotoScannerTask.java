/*
 * Groups external MediaStore images, or videos when EXTRA_FILE_TYPE is 2, into PhotoDirectory
 * entries on a background thread. The callback gets the list on the main thread. doInBackground
 * builds the selection from the args Bundle, optionally narrowed to one bucket_id, and queries
 * with the highest _ID first. getPhotoDirectories then folds each row into a matching directory or
 * starts a new one. Directories keep the order in which they first appear, so the first holds the
 * highest _ID.
 */
package com.hpplay.happycast.filescanner.cursors;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;

import com.hpplay.happycast.filescanner.cursors.loadercallbacks.FileResultCallback;
import com.hpplay.externalscreen.filescanner.models.PhotoDirectory;

import java.util.ArrayList;
import java.util.List;

public class PhotoScannerTask extends AsyncTask<Void, Void, List<PhotoDirectory>> {

    private ContentResolver contentResolver;
    private FileResultCallback<PhotoDirectory> fileResultCallback;
    /**
     * args is read without a null check, so callers must pass a Bundle.
     */
    private Bundle args;

    public PhotoScannerTask(ContentResolver contentResolver, Bundle args, FileResultCallback<PhotoDirectory> fileResultCallback) {
        this.contentResolver = contentResolver;
        this.fileResultCallback = fileResultCallback;
        this.args = args;
    }

    @Override
    protected List<PhotoDirectory> doInBackground(Void... voids) {
        String bucketId = args.getString("EXTRA_BUCKET_ID", null);
        // A missing value defaults to 1, and any value other than 2 selects images.
        int fileType = args.getInt("EXTRA_FILE_TYPE", 1);
        Uri contentUri = MediaStore.Files.getContentUri("external");
        List<PhotoDirectory> photoDirectories = null;
        String selection;
        String[] selectionArgs = null;
        String MEDIA_TYPE_SELECT;
        // file type 2 selects videos, everything else images
        if(fileType == 2){
            MEDIA_TYPE_SELECT = "media_type="+ MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        }else{
            MEDIA_TYPE_SELECT = "media_type="+ MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        }
        // The bucket id goes in as a selection argument rather than being joined into the SQL
        // text.
        if (bucketId != null) {
            selection = MEDIA_TYPE_SELECT +" AND bucket_id=?";
            selectionArgs = new String[]{bucketId};
        } else {
            selection = MEDIA_TYPE_SELECT;
        }
        // A null projection returns all columns, which covers the bucket_id, bucket_display_name
        // and media_type lookups below.
        Cursor cursor = contentResolver.query(contentUri, null, selection, selectionArgs, MediaStore.Files.FileColumns._ID + " DESC");
        if (cursor != null) {
            photoDirectories = getPhotoDirectories(cursor);
            cursor.close();
        }

        // Stays null when the query returns no cursor, and the callback then receives null.
        return photoDirectories;
    }

    @Override
    protected void onPostExecute(List<PhotoDirectory> photoDirectories) {

        if (fileResultCallback != null)
            fileResultCallback.onResultCallback(photoDirectories);

    }

    private List<PhotoDirectory> getPhotoDirectories(Cursor data) {
        List<PhotoDirectory> photoDirs = new ArrayList<>();
        while (data.moveToNext()) {
            // 获取图片的路径
            int _id = data.getInt(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
            String bucketId = data.getString(data
                    .getColumnIndexOrThrow("bucket_id"));
            String name = data
                    .getString(data
                            .getColumnIndexOrThrow("bucket_display_name"));
            String path = data.getString(data
                    .getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
            String title = data.getString(data
                    .getColumnIndexOrThrow(MediaStore.Files.FileColumns.TITLE));
            int media_type = data.getInt(data
                    .getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE));

            PhotoDirectory photoDirectory = new PhotoDirectory();
            photoDirectory.bucketId = bucketId;
            photoDirectory.name = name;
            photoDirectory.coverPath = path;
            // Matching uses PhotoDirectory.equals through contains and indexOf. Rows arrive by _ID
            // descending, so the first row of a directory sets its cover path and dateAdded, and
            // the cover is its highest-_ID item.
            if (!photoDirs.contains(photoDirectory)) {

                // A row with a null path still creates its directory, but without adding that
                // item.
                if (path != null) {
                    photoDirectory.addPhoto(_id, title, path, media_type);
                }
                photoDirectory.dateAdded = data.getLong(data
                        .getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED));
                photoDirs.add(photoDirectory);

            } else {
                // Later rows are added without the null path check used for the first row.
                PhotoDirectory directory = photoDirs.get(photoDirs.indexOf(photoDirectory));
                directory.addPhoto(_id, title, path, media_type);
            }

        }

        return photoDirs;
    }
}
