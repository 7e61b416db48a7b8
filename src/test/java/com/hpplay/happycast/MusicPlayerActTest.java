package com.hpplay.happycast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

/**
 * Job D4 through the older music player (`MusicPlayerAct`) on the running application as its
 * `MediaCenterApplication`: tapping a song of the list plays it on the local player (the VLC stand-in on
 * MediaPlayer), and the page shows its real length and moving position; the cast button opens `DeviceAct`.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerActTest {

    @Test
    public void aSongOfTheListPlaysAndShowsItsProgress() throws Exception {
        MediaCenterApplication app = (MediaCenterApplication) ApplicationProvider.getApplicationContext();
        File song = new File(app.getCacheDir(), "song.mp3");
        assertTrue(song.createNewFile());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("file://" + song.getPath()),
                new ShadowMediaPlayer.MediaInfo(180000, 0));
        app.lstaudioinfo.add(new MyMediaInfo(song.getPath(), "song", "", "7", "artist", 0));

        MusicPlayerAct page = Robolectric.buildActivity(MusicPlayerAct.class).setup().get();
        ListView list = page.findViewById(R.id.musiclist);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals(0, app.iposmusic);
        assertTrue(app.mLibVLC.isPlaying());
        assertEquals("03:00", ((TextView) page.findViewById(R.id.player_overlay_length)).getText().toString());
        assertTrue(app.mLibVLC.getTime() >= 4000);
        assertEquals("song", ((TextView) page.findViewById(R.id.tvmusictitle)).getText().toString());

        page.findViewById(R.id.imgairplay).performClick();
        assertEquals(DeviceAct.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        app.mLibVLC.stop();
    }
}
