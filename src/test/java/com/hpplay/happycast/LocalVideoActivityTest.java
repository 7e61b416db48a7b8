package com.hpplay.happycast;

import static com.hpplay.happycast.PageSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.MediaStore.Video.Media;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import androidx.test.core.app.ApplicationProvider;

import com.caldavel.happlylink.bean.CastDevice;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.bean.LocalMediaBean;
import com.hpplay.happycast.helper.AlbumsHelperTest;
import com.hpplay.happycast.util.LeBoRemoteUtil;
import com.hpplay.tvreceiver.TvReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowParcelFileDescriptor;

import java.io.FileDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Socket;
import java.net.SocketImpl;

@RunWith(RobolectricTestRunner.class)
// The manifest's Application waits on the casting SDK; the local pages need only a context.
@Config(application = Application.class, shadows = LocalVideoActivityTest.SocketParcelFileDescriptor.class)
public class LocalVideoActivityTest {

    /**
     * Robolectric gives ParcelFileDescriptor.fromSocket no descriptor (it answers null); the legacy link talks through
     * one, so here it wraps the socket's own descriptor (Android dups it; Robolectric's dup copies only files).
     */
    @Implements(ParcelFileDescriptor.class)
    public static class SocketParcelFileDescriptor extends ShadowParcelFileDescriptor {
        @Implementation
        protected static ParcelFileDescriptor fromSocket(Socket socket) {
            try {
                Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
                Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
                theUnsafe.setAccessible(true);
                Object unsafe = theUnsafe.get(null);
                Method offset = unsafeClass.getMethod("objectFieldOffset", Field.class);
                Method get = unsafeClass.getMethod("getObject", Object.class, long.class);
                Object impl = get.invoke(unsafe, socket, offset.invoke(unsafe, Socket.class.getDeclaredField("impl")));
                Class<?> delegating = Class.forName("java.net.DelegatingSocketImpl");
                Object platform = !delegating.isInstance(impl) ? impl
                        : get.invoke(unsafe, impl, offset.invoke(unsafe, delegating.getDeclaredField("delegate")));
                return new ParcelFileDescriptor((FileDescriptor) get.invoke(unsafe, platform,
                        offset.invoke(unsafe, SocketImpl.class.getDeclaredField("fd"))));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static final String[] COLUMNS = {Media._ID, Media.ALBUM, Media.ARTIST, Media.BOOKMARK, Media.BUCKET_DISPLAY_NAME,
            Media.BUCKET_ID, Media.CATEGORY, Media.DATE_TAKEN, Media.DESCRIPTION, Media.DURATION, Media.IS_PRIVATE,
            Media.LANGUAGE, Media.LATITUDE, Media.LONGITUDE, Media.MINI_THUMB_MAGIC, Media.RESOLUTION, Media.TAGS,
            Media.DATA, Media.DATE_ADDED, Media.DATE_MODIFIED, Media.DISPLAY_NAME, Media.HEIGHT, Media.MIME_TYPE,
            Media.SIZE, Media.TITLE, Media.WIDTH};

    /** The media store of the test: two videos, "trip" added after "party". */
    public static class VideoStore extends AlbumsHelperTest.MediaStoreProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            String[][] videos = {{"1", "/sdcard/Movies/party.mp4", "1000", "party"}, {"2", "/sdcard/Movies/trip.mp4", "2000", "trip"}};
            for (String[] video : videos) {
                Object[] row = new Object[COLUMNS.length];
                row[0] = video[0];
                row[9] = "60000";
                row[17] = video[1];
                row[18] = video[2];
                row[24] = video[3];
                cursor.addRow(row);
            }
            return cursor;
        }
    }

    /**
     * The older "my videos" page: the media store's videos are listed newest first, a tapped one opens the
     * player at that video among all of them, whose cast button sends it to the TV (over the reverse event channel
     * the cast waits for; the TV's "playing" event starts the progress polls); a video hidden from the list shows on
     * the hidden videos' page.
     */
    @Test
    public void theVideoListPlaysTheTappedVideoCastsItAndHidesAChosenOne() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Utils.setApplicationContext(app);
        Robolectric.setupContentProvider(VideoStore.class, MediaStore.AUTHORITY);

        LocalVideoActivity page = Robolectric.buildActivity(LocalVideoActivity.class).setup().get();
        GridView grid = page.findViewById(R.id.f_local_video_grid);
        await(() -> grid.getAdapter().getCount() == 2);
        assertEquals("trip", ((LocalMediaBean) grid.getAdapter().getItem(0)).getTitle());

        grid.performItemClick(null, 1, 1);
        Intent play = shadowOf(page).getNextStartedActivity();
        assertEquals(LocalMediaPlayActivity.class.getName(), play.getComponent().getClassName());
        LocalMediaPlayActivity player = Robolectric.buildActivity(LocalMediaPlayActivity.class, play).setup().get();
        ViewPager pager = player.findViewById(R.id.local_play_pager);
        await(() -> pager.getAdapter().getCount() == 2);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("party", player.titleView.getText().toString());

        try (TvReceiver tv = TvReceiver.start("Living Room TV")) {
            CastDevice device = new CastDevice();
            device.setDeviceIp(tv.getHost());
            device.setAirPlayPort(tv.getPort());
            LeBoRemoteUtil.getInstance().serialize(app, device);
            player.findViewById(R.id.local_play_cast_btn).performClick();
            // the cast opens the reverse channel, then plays; the TV's "playing" event on it starts the progress polls
            await(() -> tv.getRequests().stream().anyMatch(r -> r.toString().equals("GET /scrub")));
            assertEquals("video", tv.getMediaType());
            assertTrue(tv.getMediaUrl(), tv.getMediaUrl().endsWith(".mp4"));
            assertTrue(player.isCasting());
        }

        // edit mode, choose "trip", hide it and confirm
        page.rightBtnClicked();
        grid.performItemClick(null, 0, 0);
        page.findViewById(R.id.f_local_video_hidden_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cofirm_ok_btn).performClick();
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("party", ((LocalMediaBean) grid.getAdapter().getItem(0)).getTitle());

        Intent hidden = new Intent(app, LocalAlbumActivity.class).putExtra("type", 1004).putExtra("album", "已隐藏视频");
        LocalAlbumActivity hiddenPage = Robolectric.buildActivity(LocalAlbumActivity.class, hidden).setup().get();
        GridView hiddenGrid = hiddenPage.findViewById(R.id.f_local_video_grid);
        await(() -> hiddenGrid.getAdapter().getCount() == 1);
        assertEquals("trip", ((LocalMediaBean) hiddenGrid.getAdapter().getItem(0)).getTitle());
    }

    /** The video page and the hidden videos' page, recreated as on a rotation, each keep one grid. */
    @Test
    public void aRecreatedPageHasOneGrid() {
        Application app = ApplicationProvider.getApplicationContext();
        Utils.setApplicationContext(app);
        Robolectric.setupContentProvider(VideoStore.class, MediaStore.AUTHORITY);
        ActivityController<LocalVideoActivity> page = Robolectric.buildActivity(LocalVideoActivity.class).setup();
        page.recreate();
        assertEquals(1, page.get().getSupportFragmentManager().getFragments().size());
        Intent hidden = new Intent(app, LocalAlbumActivity.class).putExtra("type", 1004).putExtra("album", "已隐藏视频");
        ActivityController<LocalAlbumActivity> hiddenPage = Robolectric.buildActivity(LocalAlbumActivity.class, hidden).setup();
        hiddenPage.recreate();
        assertEquals(1, hiddenPage.get().getSupportFragmentManager().getFragments().size());
    }
}
