package com.hpplay.happycast;

import static com.hpplay.happycast.PageSteps.await;
import static com.hpplay.happycast.PageSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.bytedance.sdk.commonsdk.biz.proguard.dlnamirror.DlnaScreenCastTest;
import com.caldavel.happlylink.serivce.ScreenCastService;
import com.caldavel.happlylink.utils.Util;
import com.hpplay.happycast.helper.AlbumsHelperTest;
import com.hpplay.tvreceiver.TvReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

/**
 * The older music player, and the older photo viewer and its delete prompt, from the older home
 * `MainActivityVersionEX`, the only page that opens them, and the legacy link's mirror to the receiver chosen there; nothing in the
 * app opens that home, so the tests start it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocalVideoActivityTest.SocketParcelFileDescriptor.class)
public class OlderHomeMediaTest {

    /**
     * A song tapped plays on the local player, and tapped again opens the player on it; back on the
     * home, a receiver tapped in the row takes the song over (the TV stand-in is handed its address on the
     * phone's song server); the player, opened again, names the TV and sends the next song there.
     */
    @Test
    public void aSongPlaysThenGoesToTheChosenTvAndThePlayerSendsTheNext() throws Exception {
        MediaCenterApplication app = (MediaCenterApplication) ApplicationProvider.getApplicationContext();
        app.lstaudioinfo.add(song(app, "one"));
        app.lstaudioinfo.add(song(app, "two"));
        try (TvReceiver tv = TvReceiver.start("Living Room TV")) {
            CastDevice receiver = new CastDevice();
            receiver.mAirPlayName = tv.getName();
            receiver.mIp = tv.getHost();
            receiver.mAirPlayPort = tv.getPort();
            app.lstcastdevice.add(receiver);
            ActivityController<MainActivityVersionEX> homePage = openHome(app, 2);
            MainActivityVersionEX home = homePage.get();
            ListView songs = home.findViewById(R.id.lstmusic);
            songs.performItemClick(songs.getAdapter().getView(0, null, songs), 0, 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(app.mLibVLC.isPlaying());
            songs.performItemClick(songs.getAdapter().getView(0, null, songs), 0, 0);
            ActivityController<MusicPlayerAct> playerPage = Robolectric.buildActivity(MusicPlayerAct.class,
                    started(home, MusicPlayerAct.class)).setup();
            TextView length = playerPage.get().findViewById(R.id.player_overlay_length);
            await(() -> "03:00".contentEquals(length.getText()));
            playerPage.get().findViewById(R.id.backLL).performClick();
            playerPage.pause().stop().destroy();
            homePage.pause().resume();

            RecyclerView row = home.findViewById(R.id.rvdevicelist);
            row.findViewHolderForAdapterPosition(0).itemView.performClick();
            await(() -> String.valueOf(tv.getMediaUrl()).endsWith("/one.mp3"));
            assertEquals(receiver, app.mcastdevice);

            songs.performItemClick(songs.getAdapter().getView(0, null, songs), 0, 0);
            MusicPlayerAct player = Robolectric.buildActivity(MusicPlayerAct.class, started(home, MusicPlayerAct.class))
                    .setup().get();
            assertTrue(((TextView) player.findViewById(R.id.tvairplaym)).getText().toString().contains(tv.getName()));
            player.findViewById(R.id.imgvnext).performClick();
            await(() -> String.valueOf(tv.getMediaUrl()).endsWith("/two.mp3"));
            assertEquals(1, app.iposmusic);
        } finally {
            if (app.happycast.photocast != null) {
                app.happycast.photocast.quit();
            }
            app.nanohttpl.stop();
        }
    }

    /**
     * A photo tapped opens the viewer on it; its delete button opens the prompt, whose confirm deletes
     * that photo's file, its media-store rows and both list entries, and the viewer and the home show the rest.
     */
    @Test
    public void aPhotoOpensInTheViewerAndIsDeletedThere() throws Exception {
        MediaCenterApplication app = (MediaCenterApplication) ApplicationProvider.getApplicationContext();
        File first = new File(app.getCacheDir(), "a.jpg");
        File second = new File(app.getCacheDir(), "b.jpg");
        assertTrue(first.createNewFile() && second.createNewFile());
        for (File f : new File[]{first, second}) {
            app.lstphotoinfo.add(new MyMediaInfo(f.getPath(), f.getName(), f.getPath(), f.getName(), "", 0));
        }
        Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
        MainActivityVersionEX home = openHome(app, 0).get();
        GridView photos = home.findViewById(R.id.gvphoto);
        photos.performItemClick(photos.getAdapter().getView(1, null, photos), 1, 1);
        PicDetailAct viewer = Robolectric.buildActivity(PicDetailAct.class, started(home, PicDetailAct.class)).setup().get();
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.tvpage)).getText().toString());

        viewer.findViewById(R.id.imgdelpic).performClick();
        Robolectric.buildActivity(DelpicAct.class, started(viewer, DelpicAct.class)).setup().get().findViewById(R.id.imgdelpic).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(second.exists());
        assertTrue(first.exists());
        assertEquals(second.getPath(), MediaStoreRows.deleted);
        assertEquals(1, MediaCenterApplication.lstphotos.size());
        assertEquals(first.getPath(), app.lstphotoinfo.get(0).FilePath);
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.tvpage)).getText().toString());
        assertEquals(1, photos.getAdapter().getCount());
    }

    /**
     * The receiver row's rules: before the app may mirror a tap only asks to wait; a tapped receiver becomes the
     * chosen one and the mirror's consent is asked for; tapped again it is let go.
     */
    @Test
    public void theReceiverRowWaitsChoosesAndLetsGo() {
        MediaCenterApplication app = (MediaCenterApplication) ApplicationProvider.getApplicationContext();
        CastDevice receiver = new CastDevice();
        app.lstcastdevice.add(receiver);
        MainActivityVersionEX home = openHome(app, 0).get();
        RecyclerView row = home.findViewById(R.id.rvdevicelist);

        app.bmaymirror = false;
        row.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(app.getString(R.string.waiting), ShadowToast.getTextOfLatestToast());
        assertNull(app.mcastdevice);

        app.bmaymirror = true;
        row.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(receiver, app.mcastdevice);
        ShadowActivity.IntentForResult consent = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(com.caldavel.happlylink.HappyCast.REQUEST_MIRROR, consent.requestCode);
        shadowOf(home).receiveResult(consent.intent, Activity.RESULT_CANCELED, null); // refused: the service stops
        assertEquals(ScreenCastService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        row.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(-1, app.idcselidx);
        assertNull(app.mcastdevice);
    }

    /**
     * The legacy link's mirror. A receiver tapped in the row asks for the capture consent and starts the mirror
     * service meanwhile; granted, the service's mirror thread opens the stream on the TV's mirror port (Robolectric's
     * projection draws no frames, so no video follows).
     */
    @Test
    public void aChosenReceiverGetsTheMirrorStreamOnceTheCaptureIsGranted() throws Exception {
        MediaCenterApplication app = (MediaCenterApplication) ApplicationProvider.getApplicationContext();
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC,
                new ShadowMediaCodec.CodecConfig(1024, 1024, (in, out) -> out.put(in)));
        ServiceController<ScreenCastService> service = null;
        try (TvReceiver tv = TvReceiver.start("Living Room TV")) {
            CastDevice receiver = new CastDevice();
            receiver.mAirPlayName = tv.getName();
            receiver.mIp = tv.getHost();
            receiver.mMirrorPort = tv.getPort();
            app.lstcastdevice.add(receiver);
            MainActivityVersionEX home = openHome(app, 0).get();
            ((RecyclerView) home.findViewById(R.id.rvdevicelist)).findViewHolderForAdapterPosition(0).itemView.performClick();

            Intent consent = shadowOf(home).getNextStartedActivityForResult().intent;
            Intent start = shadowOf(app).getNextStartedService();
            assertEquals(ScreenCastService.class.getName(), start.getComponent().getClassName());
            service = Robolectric.buildService(ScreenCastService.class, start).create().startCommand(0, 1);
            shadowOf(home).receiveResult(consent, Activity.RESULT_OK, DlnaScreenCastTest.projectionGrant());
            shadowOf(Looper.getMainLooper()).idle();
            TvReceiver.Request stream = tv.await("POST", "/stream", 30000);
            assertNotNull("the TV got no mirror stream", stream);
            assertEquals(Util.SessionId, stream.header("X-LeLink-Session-ID"));
            app.happycast.StopMirror();
            service.destroy(); // the mirror thread ends before the TV closes
            service = null;
        } finally {
            if (service != null) {
                service.destroy();
            }
        }
    }

    /** The media store of the test, recording the rows a delete asks for. */
    public static class MediaStoreRows extends AlbumsHelperTest.MediaStoreProvider {
        static String deleted;

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            deleted = args[0];
            return 1;
        }
    }

    /** The home on a tab (0 photos, 2 songs), with the two extras its onCreate reads (the small player hidden). */
    private static ActivityController<MainActivityVersionEX> openHome(MediaCenterApplication app, int tab) {
        return Robolectric.buildActivity(MainActivityVersionEX.class, new Intent(app, MainActivityVersionEX.class)
                .putExtra("currIndex", tab).putExtra("isShowSmallPlayer", View.GONE)).setup();
    }

    /** A song file that the local player plays for three minutes, named by its uuid as the song server serves it. */
    private static MyMediaInfo song(MediaCenterApplication app, String uuid) throws Exception {
        File file = new File(app.getCacheDir(), uuid + ".mp3");
        assertTrue(file.createNewFile());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("file://" + file.getPath()),
                new ShadowMediaPlayer.MediaInfo(180000, 0));
        return new MyMediaInfo(file.getPath(), uuid, "", uuid, "artist", 0);
    }

    /** The page's next started intent, which is to open the given page. */}
