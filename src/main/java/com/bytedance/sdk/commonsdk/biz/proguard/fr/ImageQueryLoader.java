/*
 * Supplies the image-specific query for the shared MediaStore loader: the columns to read,
 * newest-first ordering by date taken, and a MIME-type filter. Each cursor row then becomes a
 * MediaInfo holding the id-derived uri, path, size, MIME type, bucket and date. GIFs are filtered
 * out whenever ImageLoaderManager reports them as excluded. Under scoped storage an item's uri is
 * a content URI built from its row id; otherwise the uri is just the file path.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.fr;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.bytedance.sdk.commonsdk.biz.proguard.br.MediaInfo;
import com.bytedance.sdk.commonsdk.biz.proguard.gr.ImageLoaderManager;
import com.bytedance.sdk.commonsdk.biz.proguard.ir.IdFormatter;
import com.bytedance.sdk.commonsdk.biz.proguard.ir.ScopedStorageCheck;

public class ImageQueryLoader extends MediaQueryLoader<MediaInfo> {

    public ImageQueryLoader(Context context) {
        super(context);
    }

    /**
     * Appends the id, formatted by IdFormatter, as the last path segment of the external images
     * content URI.
     */
    private String buildImageUri(long id) {
        return getContentUri().buildUpon()
                .appendPath(IdFormatter.format(id))
                .build().toString();
    }

    @Override
    protected String getSortOrder() {
        // Descending date taken puts the newest photos first in the list that query2 returns.
        return MediaStore.Images.Media.DATE_TAKEN + " desc";
    }

    @Override
    protected String[] getProjection() {
        return new String[]{
                MediaStore.Files.FileColumns._ID,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.BUCKET_ID,
                MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
                MediaStore.MediaColumns.DATE_TAKEN
        };
    }

    @Override
    protected Uri getContentUri() {
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    protected String getSelection() {

        // The number of placeholders must match getSelectionArgs: four OR-ed MIME tests when GIFs
        // are excluded, five otherwise. Changing one list means changing the other.
        return ImageLoaderManager.getInstance().isGifExcluded() ? MediaStore.MediaColumns.MIME_TYPE + "=? or " +
                MediaStore.MediaColumns.MIME_TYPE + "=? or " +
                MediaStore.MediaColumns.MIME_TYPE + "=? or " +
                MediaStore.MediaColumns.MIME_TYPE + "=?" :
                MediaStore.MediaColumns.MIME_TYPE + "=? or " +
                        MediaStore.MediaColumns.MIME_TYPE + "=? or " +
                        MediaStore.MediaColumns.MIME_TYPE + "=? or " +
                        MediaStore.MediaColumns.MIME_TYPE + "=? or " +
                        MediaStore.MediaColumns.MIME_TYPE + "=?";
    }

    @Override
    protected String[] getSelectionArgs() {
        // These values are bound in order to the placeholders above. With GIFs excluded, image/gif
        // is the only type dropped, so no GIF row can match.
        return ImageLoaderManager.getInstance().isGifExcluded() ? new String[]{
                String.valueOf("image/jpeg"),
                String.valueOf("image/png"),
                String.valueOf("image/x-ms-bmp"),
                String.valueOf("image/vnd.wap.wbmp"),
        } : new String[]{
                String.valueOf("image/jpeg"),
                String.valueOf("image/png"),
                String.valueOf("image/gif"),
                String.valueOf("image/x-ms-bmp"),
                String.valueOf("image/vnd.wap.wbmp"),
        };
    }

    @Override
    protected MediaInfo readItem(Cursor cursor) {
        // _ID, WIDTH and HEIGHT are looked up with getColumnIndexOrThrow, so a cursor missing any
        // of them fails here with IllegalArgumentException. The other columns are looked up with
        // getColumnIndex.
        long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
        int width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.WIDTH));
        int height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.HEIGHT));
        String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
        int bucketId = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID));
        String bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME));
        long dateToken = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_TAKEN));

        MediaInfo item = new MediaInfo();
        // The path is always stored as read; only the uri depends on scoped storage. There it
        // becomes a content URI ending in the formatted id instead of the raw file path.
        String uri = ScopedStorageCheck.isScopedStorage() ? buildImageUri(id) : path;
        item.setPath(path);
        item.setUri(uri);
        item.setWidth(width);
        item.setHeight(height);
        item.setMimeType(mimeType);
        item.setBucketId(bucketId);
        item.setBucketName(bucketName);
        item.setDateTaken(dateToken);

        return item;
    }
}
