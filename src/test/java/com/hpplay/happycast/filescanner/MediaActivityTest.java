/*
 * Exercises local media folder browsing for images. MediaActivity opens showing the "all photos"
 * title, and tapping that title lists the folders. Choosing Camera shows its two photos, and
 * tapping the second starts PhotoCastingActivity at position 1. The registered provider filters
 * rows by bucket when a selection argument is given, so a folder query returns only that folder's
 * rows. row reads a view from a list item or gives null, which await uses as the condition to keep
 * waiting.
 */
package com.hpplay.happycast.filescanner;

import static com.hpplay.happycast.PageSteps.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore.Files.FileColumns;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.PhotoCastingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
// The manifest's Application waits on the casting SDK; the folder pages need only a context.
@Config(application = android.app.Application.class)
public class MediaActivityTest {

    /**
     * Browsing local media folders: the title opens the list of the media store's folders ("all" first),
     * a folder opens its photos, and a photo opens the photo casting page at its position (its pager is AndroidX's,
     * which the page casts to).
     */
    @Test
    public void theFolderListOpensAFolderAndItsPhotoCasts() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Utils gets the context before the page is built, since the plain platform Application is
        // in use.
        Utils.setApplicationContext(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MatrixCursor rows = new MatrixCursor(new String[]{FileColumns._ID, FileColumns.BUCKET_ID,
                FileColumns.BUCKET_DISPLAY_NAME, FileColumns.DATA, FileColumns.TITLE, FileColumns.MEDIA_TYPE, FileColumns.DATE_ADDED});
        // Three images fall into two buckets: one in Screenshots and two in Camera.
        rows.addRow(new Object[]{3, "shots", "Screenshots", "/sdcard/s.png", "s", FileColumns.MEDIA_TYPE_IMAGE, 3});
        rows.addRow(new Object[]{2, "camera", "Camera", "/sdcard/b.jpg", "b", FileColumns.MEDIA_TYPE_IMAGE, 2});
        rows.addRow(new Object[]{1, "camera", "Camera", "/sdcard/a.jpg", "a", FileColumns.MEDIA_TYPE_IMAGE, 1});
        ShadowContentResolver.registerProviderInternal("media", new MediaStoreFiles(rows));

        // The image file type in the extra makes the page browse photos.
        Intent open = new Intent().putExtra(FileScannerConst.EXTRA_FILE_TYPE, FileScannerConst.MEDIA_TYPE_IMAGE);
        MediaActivity page = Robolectric.buildActivity(MediaActivity.class, open).setup().get();
        TextView title = page.findViewById(R.id.folder_name_tv);
        await(() -> title.getText().length() > 0);
        assertEquals(app.getString(R.string.all_photos), title.getText().toString());

        title.performClick();
        // The folder list has appeared once a third row (index 2) has a name view.
        await(() -> row(page, 2, R.id.name) != null);
        RecyclerView folders = page.findViewById(R.id.recyclerView);
        // Three rows: the "all" entry plus the Screenshots and Camera buckets.
        assertEquals(3, folders.getChildCount());
        assertEquals("Camera", ((TextView) folders.getChildAt(2).findViewById(R.id.name)).getText().toString());
        // The count is 2 because a.jpg and b.jpg both sit in the camera bucket.
        assertEquals("2", ((TextView) folders.getChildAt(2).findViewById(R.id.count)).getText().toString());

        folders.getChildAt(2).performClick();
        // The page has switched to the folder when the title reads Camera, the first row has no
        // folder name view, and the list holds exactly the two camera photos.
        await(() -> "Camera".contentEquals(title.getText()) && row(page, 0, R.id.name) == null
                && ((RecyclerView) page.findViewById(R.id.recyclerView)).getChildCount() == 2);
        ((RecyclerView) page.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        // The click only records the started intent; the casting page is built from that intent
        // below.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PhotoCastingActivity.class.getName(), next.getComponent().getClassName());
        // Position 1 is the second of the folder's two photos.
        assertEquals(1, next.getIntExtra("position", -1));
        PhotoCastingActivity cast = Robolectric.buildActivity(PhotoCastingActivity.class, next).setup().get();
        // "2/2" is position 1 shown one-based, out of the 2 photos in the folder.
        assertEquals("2/2", ((TextView) cast.findViewById(R.id.title_tv)).getText().toString());
    }

    private static android.view.View row(MediaActivity page, int position, int viewId) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // This returns null when the list is missing or has no child at the position, which lets
        // await keep polling.
        return list == null || list.getChildCount() <= position ? null : list.getChildAt(position).findViewById(viewId);
    }

    /** The media store's files table: answers the rows of the bucket asked for, or all. */
    private static class MediaStoreFiles extends ContentProvider {
        private final MatrixCursor rows;

        MediaStoreFiles(MatrixCursor rows) {
            this.rows = rows;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor answer = new MatrixCursor(rows.getColumnNames());
            // moveToFirst starts each query from row 0 of the template, whatever position an
            // earlier query left.
            for (rows.moveToFirst(); !rows.isAfterLast(); rows.moveToNext()) {
                // Null args means a query for all rows; otherwise args[0] is matched against the
                // bucket id column, so ["camera"] returns two rows.
                if (args == null || rows.getString(1).equals(args[0])) {
                    // Columns are copied by fixed index in the order the test declared them, with
                    // _ID, MEDIA_TYPE and DATE_ADDED read as ints.
                    answer.addRow(new Object[]{rows.getInt(0), rows.getString(1), rows.getString(2),
                            rows.getString(3), rows.getString(4), rows.getInt(5), rows.getInt(6)});
                }
            }
            return answer;
        }

        @Override
        public boolean onCreate() {
            return true;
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
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
