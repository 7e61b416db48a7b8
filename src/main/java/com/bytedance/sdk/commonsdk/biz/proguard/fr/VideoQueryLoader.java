/*
 * Supplies the video query for the shared MediaStore loader: rows from the external video table
 * with a nonzero size, ordered newest first by date taken. Each row is mapped to a MediaInfo with
 * path, MIME type, bucket, duration and date. Unlike the image loader, no MIME filter applies, and
 * no uri or dimensions are set.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.fr;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.bytedance.sdk.commonsdk.biz.proguard.br.MediaInfo;

public class VideoQueryLoader extends MediaQueryLoader<MediaInfo> {

    public static final int NO_BUCKET = -1;


    private Context context2;

    public VideoQueryLoader(Context context) {
        super(context);
        this.context2 = context;
    }

    @Override
    protected String getSortOrder() {
        return MediaStore.Video.Media.DATE_TAKEN + " desc";
    }

    @Override
    protected String[] getProjection() {
        // No _ID column is projected, so readItem has no row id to build a content URI from.
        return new String[]{
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.BUCKET_ID,
                MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
                MediaStore.MediaColumns.DURATION,
                MediaStore.MediaColumns.DATE_TAKEN
        };
    }

    @Override
    protected Uri getContentUri() {
        return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    protected String getSelection() {
        // A literal condition with no placeholders, which is why getSelectionArgs returns null.
        return MediaStore.MediaColumns.SIZE + " > 0";
    }

    @Override
    protected String[] getSelectionArgs() {
        return null;
    }

    @Override
    protected MediaInfo readItem(Cursor cursor) {
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
        String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
        int bucketId = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID));
        String bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME));
        long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DURATION));
        long dateToken = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_TAKEN));

        MediaInfo item = new MediaInfo();
        item.setPath(path);
        item.setMimeType(mimeType);
        // The MIME string is stored both as the mime type and as the type.
        item.setType(mimeType);
        item.setBucketId(bucketId);
        item.setBucketName(bucketName);
        item.setDuration(duration);
        item.setDateTaken(dateToken);

        return item;
    }

}
