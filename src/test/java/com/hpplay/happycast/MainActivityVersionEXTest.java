package com.hpplay.happycast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.caldavel.happlylink.HappyCast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

/**
 * The older home on `MediaCenterApplication` (`MainActivityVersionEX`): a song tapped plays on the local player and,
 * tapped again, opens the music player; a receiver tapped in the row gets the photo cast and the mirror's capture
 * consent is asked for; a photo tapped then opens the photo viewer on it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityVersionEXTest {

    @Test
    public void playsASongAndChoosesTheReceiverForAPhoto() throws Exception {
        MediaCenterApplication app = (MediaCenterApplication) ApplicationProvider.getApplicationContext();
        File song = new File(app.getCacheDir(), "song.mp3");
        assertTrue(song.createNewFile());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("file://" + song.getPath()),
                new ShadowMediaPlayer.MediaInfo(180000, 0));
        app.lstaudioinfo.add(new MyMediaInfo(song.getPath(), "song", "", "s1", "artist", 0));
        app.lstphotoinfo.add(new MyMediaInfo("/sdcard/DCIM/photo.jpg", "photo.jpg", "", "p1", "", 0));
        CastDevice receiver = new CastDevice();
        receiver.mAirPlayName = "Living Room TV";
        app.lstcastdevice.add(receiver);

        Intent open = new Intent(app, MainActivityVersionEX.class).putExtra("currIndex", 2).putExtra("isShowSmallPlayer", 8);
        MainActivityVersionEX home = Robolectric.buildActivity(MainActivityVersionEX.class, open).setup().get();
        ListView songs = home.findViewById(R.id.lstmusic);
        songs.performItemClick(songs.getAdapter().getView(0, null, songs), 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(app.mLibVLC.isPlaying());
        songs.performItemClick(songs.getAdapter().getView(0, null, songs), 0, 0);
        assertEquals(MusicPlayerAct.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        app.mLibVLC.stop();

        home.findViewById(R.id.picRL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView row = home.findViewById(R.id.rvdevicelist);
        row.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(receiver, app.mcastdevice);
        assertEquals(HappyCast.REQUEST_MIRROR, shadowOf(home).getNextStartedActivityForResult().requestCode);
        for (long end = System.currentTimeMillis() + 5000; app.happycast.photocast == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        assertNotNull("the receiver got no photo cast", app.happycast.photocast);

        GridView photos = home.findViewById(R.id.gvphoto);
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        Intent viewer = shadowOf(home).getNextStartedActivity();
        assertEquals(PicDetailAct.class.getName(), viewer.getComponent().getClassName());
        assertEquals("photo.jpg", viewer.getStringExtra("filename"));
        assertEquals(0, app.iposphoto);
        app.happycast.photocast.quit();
    }
}
