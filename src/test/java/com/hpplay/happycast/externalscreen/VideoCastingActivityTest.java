/*
 * Drives the external-screen video flow from the album page to the TV. Two one-byte files are
 * listed by a content provider registered under the media authority, and a presentation virtual
 * display acts as the TV. The test walks album page, video list and casting page, building each
 * page from the intent the previous one started. The casting page's external screen holds a
 * VideoView whose shadow reports the playing path, which should change when the phone's fast
 * button is tapped. MediaStoreFiles copies its rows into a fresh cursor on each query, and child
 * lays a grid out and finds an item by its label.
 */
package com.hpplay.happycast.externalscreen;

import static com.hpplay.happycast.PageSteps.await;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore.Files.FileColumns;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.hpplay.externalscreen.widget.VideoView;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.common.util.Utils;
import com.hpplay.happycast.PageSteps;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.AlbumsActivity;
import com.hpplay.happycast.activitys.VideosActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
// The manifest's Application waits on the casting SDK; the video pages need only a context.
@Config(application = android.app.Application.class)
public class VideoCastingActivityTest {

    /**
     * Videos on the external screen: the album page's videos (from the media store), one tapped in
     * the video list, play one by one on the second display, and the phone's "next" plays the next video there.
     */
    @Test
    public void theTvPlaysTheFolderAndThePhoneTurnsIt() throws Exception {
        // The application context is handed to Utils before any activity is built, because the
        // test runs under the plain platform Application.
        Utils.setApplicationContext(ApplicationProvider.getApplicationContext());
        File dir = ApplicationProvider.getApplicationContext().getExternalFilesDir(null);
        File first = new File(dir, "a.mp4");
        File second = new File(dir, "b.mp4");
        // Each file gets one distinct byte, so both exist on disk with different content.
        Files.write(first.toPath(), new byte[]{1});
        Files.write(second.toPath(), new byte[]{2});
        // The rows are added newest DATE_ADDED first (2, then 1), and both share the bucket
        // "camera", so they form one folder of two videos.
        MatrixCursor rows = new MatrixCursor(new String[]{FileColumns._ID, FileColumns.BUCKET_ID,
                FileColumns.BUCKET_DISPLAY_NAME, FileColumns.DATA, FileColumns.TITLE, FileColumns.MEDIA_TYPE, FileColumns.DATE_ADDED});
        rows.addRow(new Object[]{2, "camera", "Camera", second.getPath(), "b", FileColumns.MEDIA_TYPE_VIDEO, 2});
        rows.addRow(new Object[]{1, "camera", "Camera", first.getPath(), "a", FileColumns.MEDIA_TYPE_VIDEO, 1});
        // Registering under the "media" authority sends the content resolver's media queries to
        // this provider.
        ShadowContentResolver.registerProviderInternal("media", new MediaStoreFiles(rows));
        // the TV: a presentation display, as the mirror makes it
        ApplicationProvider.getApplicationContext().getSystemService(DisplayManager.class)
                .createVirtualDisplay("tv", 1920, 1080, 320, null, DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION);

        // the album page (as the cast menu opens it): its videos album lists the videos, and a tapped one plays
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AlbumsActivity albums = Robolectric.buildActivity(AlbumsActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(albums).getLastRequestedPermission(); // allowed
        // Answering the page's last permission request with GRANTED runs its result callback as if
        // the user had allowed it.
        albums.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        GridView grid = (GridView) albums.findViewById(R.id.album_gridv);
        await(() -> grid.getAdapter().getCount() == 2); // the videos album and the files' folder
        // await keeps polling until an item labelled with the video album's string is laid out,
        // and then returns that item.
        View album = await(() -> child(grid, app.getString(R.string.video)));
        album.performClick();
        // The video list is built from the intent PageSteps.started gives for the album page and
        // VideosActivity.
        VideosActivity videos = Robolectric.buildActivity(VideosActivity.class,
                PageSteps.started(albums, VideosActivity.class)).setup().get();
        // A null name takes the first laid-out item of the video grid.
        View video = await(() -> child((GridView) videos.findViewById(R.id.video_item_gridv), null));
        video.findViewById(R.id.image).performClick();
        VideoCastingActivity phone = Robolectric.buildActivity(VideoCastingActivity.class,
                PageSteps.started(videos, VideoCastingActivity.class)).setup().get();
        // The player is looked up in the casting page's external screen, not in the phone's own
        // layout.
        VideoView tv = phone.getExternalScreen().findViewById(R.id.video_view);
        await(() -> shadowOf(tv).getVideoPath() != null);
        String playing = shadowOf(tv).getVideoPath();
        // Either file is accepted as the first to play, so the check does not depend on the order
        // the page keeps.
        assertTrue(playing.equals(first.getPath()) || playing.equals(second.getPath()));
        assertTrue(tv.isPlaying());

        phone.findViewById(R.id.videoFastTv).performClick();
        // Idling the main looper runs the work the click posted before the path is read again.
        shadowOf(Looper.getMainLooper()).idle();
        // With only two files, a different path can only be the other video.
        assertNotEquals(playing, shadowOf(tv).getVideoPath());
        assertTrue(tv.isPlaying());
    }

    /** The media store: every query answers the rows the test gives. */
    public static class MediaStoreFiles extends ContentProvider {
        /**
         * Template rows shared by every query; each query moves this cursor's position.
         */
        private final MatrixCursor rows;

        public MediaStoreFiles(MatrixCursor rows) {
            this.rows = rows;
        }

        /**
         * The method is synchronized, so one walk over the shared template's position finishes
         * before another starts.
         */
        @Override
        public synchronized Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor answer = new MatrixCursor(rows.getColumnNames()); // each query its own cursor (queries come from two threads)
            // Moving to -1 rewinds before the first row, so each query reads every row whatever
            // position an earlier query left behind.
            for (rows.moveToPosition(-1); rows.moveToNext(); ) {
                Object[] row = new Object[rows.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    // Integer cells are copied as longs and all others as strings: _ID 2 stays a
                    // number, and the DATA path stays text.
                    row[i] = rows.getType(i) == Cursor.FIELD_TYPE_INTEGER ? (Object) rows.getLong(i) : rows.getString(i);
                }
                answer.addRow(row);
            }
            return answer;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as ready; it keeps no other state.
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

    /** The grid's laid-out item whose name is the given one (any item for null). */
    private static View child(GridView grid, String name) {
        // Each call measures and lays the grid out at 1080 by 1920, because a grid that has not
        // been laid out has no child views to search.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView label = grid.getChildAt(i).findViewById(R.id.name);
            // Items with no name view match only when name is null; contentEquals compares the
            // label's CharSequence text directly.
            if (name == null || label != null && name.contentEquals(label.getText())) return grid.getChildAt(i);
        }
        // A null result lets await poll again until the item appears.
        return null;
    }
}
