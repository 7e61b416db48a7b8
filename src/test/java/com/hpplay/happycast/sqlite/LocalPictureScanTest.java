/*
 * Builds the picture library from a fake media store and checks what ends up in it. PictureStore
 * answers every media query with the same four rows, and the test expects the library manager to
 * keep two of them and group those into one album per folder. The order of calls matters.
 * queryLocalPictures is expected to return null while no provider is registered.
 * isNeedQueryLocalImage is called only after PictureStore is registered, and the cached picture
 * and album lists are read after that.
 */
package com.hpplay.happycast.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.common.util.Utils;
import com.hpplay.happycast.bean.LocalImageBean;
import com.hpplay.happycast.bean.LocalListBean;
import com.hpplay.happycast.helper.AlbumsHelperTest;
import com.hpplay.happycast.util.LocalQueryUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The older local photo library: the phone's pictures are read from the media store into the app's
 * own picture table (pictures of 1 KB or less are left out), grouped by the folder they lie in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalPictureScanTest {

    /**
     * Every image column is declared, so the cursor has the same columns whatever projection is
     * asked for. Only index 0 (_ID), 11 (DATA), 12 (DATE_ADDED) and 17 (SIZE) are filled; the rest
     * stay null.
     */
    static final String[] COLUMNS = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DESCRIPTION, MediaStore.Images.Media.IS_PRIVATE,
            MediaStore.Images.Media.LATITUDE, MediaStore.Images.Media.LONGITUDE, MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.MINI_THUMB_MAGIC, MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.PICASA_ID,
            MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.TITLE, MediaStore.MediaColumns.WIDTH};
    /**
     * Each row is {path, size as text}. a.jpg (2048) and s.png (4096) are over the limit, b.jpg
     * (900) is under it, and d.jpg has an empty size. So only Camera/a.jpg and Screenshots/s.png
     * are expected in the library.
     */
    static final Object[][] ROWS = {{"/sdcard/DCIM/Camera/a.jpg", "2048"}, {"/sdcard/DCIM/Camera/b.jpg", "900"},
            {"/sdcard/Pictures/Screenshots/s.png", "4096"}, {"/sdcard/Download/d.jpg", ""}};

    /** The media store of the test: the rows above, with their path and size. */
    public static class PictureStore extends AlbumsHelperTest.MediaStoreProvider {
        /**
         * Uri, projection, selection, arguments and sort order are all ignored, so each call
         * returns all four rows.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            for (int i = 0; i < ROWS.length; i++) {
                Object[] row = new Object[COLUMNS.length];
                // Ids run from 1 to 4, so none is 0.
                row[0] = String.valueOf(i + 1);
                row[11] = ROWS[i][0];
                // DATE_ADDED rises with the row index, from 1000 to 1003, so s.png (1002) is newer
                // than a.jpg (1000). The test expects s.png first in the cached list.
                row[12] = String.valueOf(1000 + i);
                row[17] = ROWS[i][1];
                cursor.addRow(row);
            }
            return cursor;
        }
    }

    @Test
    public void picturesOverOneKilobyteComeIntoTheLibraryByFolder() {
        Application app = ApplicationProvider.getApplicationContext();
        Utils.setApplicationContext(app);
        LocalPictureDBHelperManager db = LocalPictureDBHelperManager.getInstance();
        // No provider is registered yet, so the query is expected to give null rather than an
        // empty result.
        assertNull(LocalQueryUtils.queryLocalPictures(app, false));

        // From here on, content queries under the media store authority reach PictureStore.
        Robolectric.setupContentProvider(PictureStore.class, MediaStore.AUTHORITY);
        // The first call is expected to return true, since it is the first scan with pictures
        // present. The immediate second call is expected to return false.
        assertTrue(db.isNeedQueryLocalImage());
        assertFalse(db.isNeedQueryLocalImage());

        List<LocalImageBean> images = db.getCachedAllImageList();
        assertEquals(2, images.size());
        assertEquals("/sdcard/Pictures/Screenshots/s.png", images.get(0).getPath());
        List<LocalListBean> albums = db.getAlbumList();
        assertEquals(2, albums.size());
        for (LocalListBean album : albums) {
            // Album titles are expected to be the last folder of each kept path, and each album
            // holds exactly one picture.
            assertTrue(album.getTitle(), album.getTitle().equals("Camera") || album.getTitle().equals("Screenshots"));
            assertEquals(1, album.getSize());
        }
    }
}
