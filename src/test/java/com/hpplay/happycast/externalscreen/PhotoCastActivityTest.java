/*
 * Exercises the photo casting pages with a phone pager and a second, presentation display, under a
 * plain Application. Each test writes small files into the app's external files dir and creates a
 * 1920x1080 virtual display with the presentation flag. It then builds the page at position 1,
 * turns the phone's pager to item 0, and checks that the second display's child_view_pager
 * followed and that the title counter changed. The first page gets its photos from the
 * MediaStoreFiles provider, whose every query returns the test's cursor; the second gets the paths
 * in the Intent.
 */
package com.hpplay.happycast.externalscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore.Files.FileColumns;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.common.util.Utils;
import com.hpplay.externalscreen.filescanner.models.Media;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.MediaCastActivity;
import com.hpplay.happycast.externalscreen.widget.LinkageTranslateViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
// The manifest's Application waits on the casting SDK; the photo pages need only a context.
@Config(application = android.app.Application.class)
public class PhotoCastActivityTest {

    /**
     * Photos on the external screen: the photos of a folder (from the media store) show on the phone's pager
     * from the picked one, the second display shows the same photos, and turning the phone's pager turns the TV's.
     */
    @Test
    public void theTvPagerShowsTheFolderAndFollowsThePhone() throws Exception {
        // The plain Application does none of the app's start-up, so Utils gets its context by
        // hand.
        Utils.setApplicationContext(ApplicationProvider.getApplicationContext());
        File dir = ApplicationProvider.getApplicationContext().getExternalFilesDir(null);
        File first = new File(dir, "a.jpg");
        File second = new File(dir, "b.jpg");
        // One-byte files do; only their paths go into the rows.
        Files.write(first.toPath(), new byte[]{1});
        Files.write(second.toPath(), new byte[]{2});
        MatrixCursor rows = new MatrixCursor(new String[]{FileColumns._ID, FileColumns.BUCKET_ID,
                FileColumns.BUCKET_DISPLAY_NAME, FileColumns.DATA, FileColumns.TITLE, FileColumns.MEDIA_TYPE, FileColumns.DATE_ADDED});
        // Both rows are in bucket camera, listed b then a with DATE_ADDED 2 and 1; with two photos
        // and position 1, the title reads 2/2, a count from one.
        rows.addRow(new Object[]{2, "camera", "Camera", second.getPath(), "b", FileColumns.MEDIA_TYPE_IMAGE, 2});
        rows.addRow(new Object[]{1, "camera", "Camera", first.getPath(), "a", FileColumns.MEDIA_TYPE_IMAGE, 1});
        // Registered under the media authority, so the page's MediaStore queries reach it; because
        // the provider ignores uri, selection and order, the page gets these rows exactly as
        // added.
        ShadowContentResolver.registerProviderInternal("media", new MediaStoreFiles(rows));
        // the TV: a presentation display, as the mirror makes it
        ApplicationProvider.getApplicationContext().getSystemService(DisplayManager.class)
                .createVirtualDisplay("tv", 1920, 1080, 320, null, DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION);

        // The Media class name keys the bucket id, which matches the rows' BUCKET_ID; position 1
        // picks the second photo.
        Intent open = new Intent().putExtra(Media.class.getName(), "camera").putExtra("position", 1);
        PhotoCastActivity phone = Robolectric.buildActivity(PhotoCastActivity.class, open).setup().get();
        TextView title = phone.findViewById(R.id.title_tv);
        // The title is filled only once the folder has loaded, so the test waits for it with the
        // looper-idling await below.
        await(() -> title.getText().length() > 0);
        assertEquals("2/2", title.getText().toString());
        // Runs 600 ms of delayed main-looper work before the second display is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        // getExternalScreen() gives the view on the presentation display; its child_view_pager
        // holds the TV's copy of the photos.
        LinkageTranslateViewPager tv = phone.getExternalScreen().findViewById(R.id.child_view_pager);
        assertEquals(2, tv.getAdapter().getCount());
        assertEquals(1, tv.getCurrentItem());
        ((LinkageTranslateViewPager) phone.findViewById(R.id.prent_view_pager)).setCurrentItem(0);
        // Idling delivers the page change to the linked pager and the title.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, tv.getCurrentItem());
        assertEquals("1/2", title.getText().toString());
    }

    /**
     * The older media cast page (opened by nothing, see README) shows the photos it is given from the picked one; the
     * second display shows them too and follows the phone's pager.
     */
    @Test
    public void theOlderMediaCastPageShowsThePhotosOnTheTvAndTheTvFollows() throws Exception {
        Utils.setApplicationContext(ApplicationProvider.getApplicationContext());
        File dir = ApplicationProvider.getApplicationContext().getExternalFilesDir(null);
        ArrayList<String> photos = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            File photo = new File(dir, name);
            Files.write(photo.toPath(), new byte[]{1});
            photos.add(photo.getPath());
        }
        ApplicationProvider.getApplicationContext().getSystemService(DisplayManager.class)
                .createVirtualDisplay("tv", 1920, 1080, 320, null, DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION);

        // The paths travel in the Intent as a string list under the same Media key, so no provider
        // is needed.
        Intent open = new Intent().putStringArrayListExtra(Media.class.getName(), photos).putExtra("position", 1);
        MediaCastActivity phone = Robolectric.buildActivity(MediaCastActivity.class, open).setup().get();
        TextView title = phone.findViewById(R.id.title_tv);
        // Checked right after setup, with no wait, since the list comes from the Intent.
        assertEquals("2/2", title.getText().toString());
        // Here getExternalScreen() is cast to PhotoExternalScreen to reach findViewById.
        LinkageTranslateViewPager tv = ((PhotoExternalScreen) phone.getExternalScreen()).findViewById(R.id.child_view_pager);
        assertEquals(2, tv.getAdapter().getCount());
        ((LinkageTranslateViewPager) phone.findViewById(R.id.view_pager)).setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, tv.getCurrentItem());
        assertEquals("1/2", title.getText().toString());
    }

    /** The media store's files table: every query answers the rows the test gives. */
    private static class MediaStoreFiles extends ContentProvider {
        /**
         * The one cursor that every query returns.
         */
        private final MatrixCursor rows;

        MediaStoreFiles(MatrixCursor rows) {
            this.rows = rows;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            return rows;
        }

        @Override
        public boolean onCreate() {
            // true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only query is used; insert, delete and update change nothing and answer null or zero
            // rows.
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

    /**
     * Polls condition for up to 30 s, failing with "timed out" past the deadline. Each round runs
     * 20 ms of main-looper time and sleeps 20 ms, so both posted tasks and background threads can
     * move on.
     */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
