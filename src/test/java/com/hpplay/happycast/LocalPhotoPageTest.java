/*
 * Hosts the local photo fragment in the home activity over a content provider that returns the
 * LocalPictureScanTest pictures for image queries and an empty video cursor for everything else.
 * Setup waits until the Screenshots album is listed, then lays the list out at 1080 by 1920 so its
 * rows exist as child views. The tests then tap an album and check the intent, drag one album in
 * edit mode and read the saved order back from the database, or name a new album and check it is
 * still listed after a pause and resume. position finds a row by its title, and middle finds a
 * row's vertical centre on screen.
 */
package com.hpplay.happycast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.happycast.bean.LocalListBean;
import com.hpplay.happycast.fragment.LocalPhotoMainFragment;
import com.hpplay.happycast.sqlite.LocalPictureDBHelperManager;
import com.hpplay.happycast.sqlite.LocalPictureScanTest;
import com.hpplay.happycast.view.dragsortlistview.DragSortListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/**
 * The older local photo page on the older home: it lists the albums of the phone's pictures,
 * a tapped album opens its page, and albums dragged in edit mode keep their new order.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalPhotoPageTest {

    /** The media store of the test: the pictures of LocalPictureScanTest (albums Camera and Screenshots), no videos. */
    public static class PhotoStore extends LocalPictureScanTest.PictureStore {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Any URI other than the images one, such as the video URI, gets a cursor with the
            // video columns and no rows, so the page finds no videos.
            return uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    ? super.query(uri, projection, selection, args, sortOrder) : new MatrixCursor(LocalVideoActivityTest.COLUMNS);
        }
    }

    /**
     * Set in setup and shared by every test.
     */
    private ActivityController<MainActivity> page;
    private MainActivity home;
    private DragSortListView list;

    @Before
    public void openThePhotoPage() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registered under the media store authority, so the page's resolver queries reach
        // PhotoStore.
        Robolectric.setupContentProvider(PhotoStore.class, MediaStore.AUTHORITY);
        page = Robolectric.buildActivity(MainActivity.class).setup();
        home = page.get();
        home.getSupportFragmentManager().beginTransaction()
                .replace(R.id.home_main_container, new LocalPhotoMainFragment()).commitNow();
        list = (DragSortListView) home.findViewById(R.id.f_local_phot_list);
        // Each round sleeps real time as well as idling the looper, giving work on other threads
        // time to post its results. The wait fails after 30 seconds.
        long end = System.currentTimeMillis() + 30000;
        while (position("Screenshots") < 0) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Without a measure and layout the list has no child views, and getChildAt in the tests
        // and in middle would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void theAlbumsAreListedAndATappedOneOpens() {
        // The first row has a fixed title, so albums start at position 1, which is what the Camera
        // check relies on.
        assertEquals("所有照片", ((LocalListBean) list.getAdapter().getItem(0)).getTitle());
        assertTrue(position("Camera") > 0);
        int screenshots = position("Screenshots");
        // Passes the laid-out child at the same index. That matches the adapter position only
        // while the first visible row is 0, which holds right after layout.
        list.performItemClick(list.getChildAt(screenshots), screenshots, screenshots);
        Intent album = shadowOf(home).getNextStartedActivity();
        assertEquals(LocalAlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(1002, album.getIntExtra("type", 0));
        assertEquals("Screenshots", album.getStringExtra("album"));
    }

    @Test
    public void anAlbumDraggedInEditModeKeepsItsPlace() {
        // In these tests, the click on the home's search icon is what switches the page into edit
        // mode.
        home.getMainSearchIV().performClick();
        int from = position("Screenshots");
        int to = position("Camera");
        long now = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float fromY = middle(from);
        float toY = middle(to);
        // All three events share one downTime, so the list reads them as a single gesture; the
        // move jumps straight to the target row's centre.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, fromY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, toY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, toY, 0));
        assertEquals(to, position("Screenshots"));
        // Pressing the right text saves the edit. The album list is then read straight from the
        // database, to show the new order was persisted and not only drawn.
        home.getMainRightTxt().performClick();
        List<LocalListBean> albums = LocalPictureDBHelperManager.getInstance().getAlbumList();
        assertEquals("Screenshots", albums.get(0).getTitle());
        assertEquals("Camera", albums.get(1).getTitle());
    }

    @Test
    public void anAlbumNamedInEditModeIsStillListedWhenThePageResumes() throws Exception {
        home.getMainSearchIV().performClick();
        // In edit mode, position 0 opens a naming dialog, which is picked up as the latest dialog.
        list.performItemClick(null, 0, 0);
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.dialog_edit_txt)).setText("Trip");
        name.findViewById(R.id.dialog_ok).performClick();
        // A pause followed by a resume acts out coming back from the picker. The list has to
        // reload on resume for "Trip" to appear.
        page.pause().resume(); // back from the picker it opened
        // A fixed wait of 50 rounds of 20 ms, about a second, because no condition can be polled
        // until "Trip" shows.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(position("Trip") > 0);
    }

    private int position(String title) {
        ListAdapter adapter = list.getAdapter();
        // Returns -1 while the adapter is still null, so the setup loop can poll from the very
        // start.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (title.equals(((LocalListBean) adapter.getItem(i)).getTitle())) {
                return i;
            }
        }
        return -1;
    }

    private float middle(int position) {
        // Child indexes count from the first visible row, so the adapter position is shifted by
        // getFirstVisiblePosition; a row scrolled out of view would give null here.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        return (row.getTop() + row.getBottom()) / 2f;
    }
}
