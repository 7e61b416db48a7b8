/*
 * Runs the music scan page against a media-store provider that returns two fixed audio rows, waits
 * until the page finishes, then checks the static all-music list and builds a play list from its
 * one song. AudioStore reuses the no-op members of the album test's provider and overrides only
 * query.
 */
package com.hpplay.happycast.localmusicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore.Audio.Media;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.bean.PlayList;
import com.hpplay.happycast.helper.AlbumsHelperTest;
import com.hpplay.happycast.localmusicplayer.utils.PlayListHelper;
import com.hpplay.happycast.sqlite.LocalMusicDBHelperManager;
import com.hpplay.happycast.util.LocalQueryUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScanMusicActivityTest {

    /**
     * The column order must match the 18 values that song() returns, position by position; any
     * shift would put a value under the wrong column.
     */
    static final String[] COLUMNS = {Media.ALBUM, Media.ALBUM_ID, Media.ALBUM_KEY, Media.ARTIST, Media.ARTIST_ID,
            Media.ARTIST_KEY, Media.TRACK, Media.YEAR, Media.IS_MUSIC, Media.IS_RINGTONE, Media.SIZE, Media.DURATION,
            Media.DATA, Media.DATE_ADDED, Media.DATE_MODIFIED, Media.DISPLAY_NAME, Media.MIME_TYPE, Media.TITLE};

    /** The media store's audio: a song, and a ringtone-sized file that the scan leaves out. */
    public static class AudioStore extends AlbumsHelperTest.MediaStoreProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query, whatever its projection or selection, gets the same two rows.
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            // Both rows last 200000 ms and only their size differs: 4000000 bytes for Blue and
            // 30000 for Ring, which is under 100 KB.
            cursor.addRow(song("Blue", "/sdcard/Music/blue.mp3", "4000000", 200000));
            cursor.addRow(song("Ring", "/sdcard/Music/ring.mp3", "30000", 200000));
            return cursor;
        }

        private static Object[] song(String title, String path, String size, int duration) {
            // Both rows are marked as music (1) and not ringtone (0), so size alone separates
            // them.
            return new Object[]{"Album", "1", "album", "Artist", "2", "artist", 1, 2020, 1, 0, size, duration,
                    path, "1", "1", title + ".mp3", "audio/mpeg", title};
        }
    }

    /**
     * The local music library: the scan page reads the media store's songs into the library (files under
     * 100 KB left out) and closes; a play list made from the library keeps the song added to it.
     */
    @Test
    public void theScanFillsTheLibraryAndAPlayListKeepsItsSong() throws Exception {
        Utils.setApplicationContext(ApplicationProvider.getApplicationContext());
        // Registered under the literal media authority, which is where media-store queries go.
        Robolectric.setupContentProvider(AudioStore.class, "media");
        ScanMusicActivity page = Robolectric.buildActivity(ScanMusicActivity.class).setup().get();
        page.findViewById(R.id.id_button_local_music_start_scan).performClick();
        long end = System.currentTimeMillis() + 30000;
        // Polls until the page finishes after its scan; assertTrue fails the test once 30 seconds
        // pass.
        while (!page.isFinishing()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }

        // Only Blue is left in the library.
        assertEquals(1, PlayListHelper._global_all_musics_list_.size());
        MediaMetadataCompat song = PlayListHelper._global_all_musics_list_.get(0);
        assertEquals("Blue", song.getString(MediaMetadataCompat.METADATA_KEY_TITLE));

        PlayList playList = new PlayList();
        playList.setName("Mine");
        String playListId = LocalMusicDBHelperManager.getInstance().addMusicPlayList(playList);
        // The play list is filled through the media id that createMediaItem builds from the song,
        // then read back as media items.
        PlayListHelper.addMusicToPlayList(LocalQueryUtils.createMediaItem(song).getMediaId(), playListId);
        List<MediaBrowserCompat.MediaItem> items = PlayListHelper.playlistByIdForMediaItem(playListId);
        assertEquals(1, items.size());
        assertEquals("Blue", items.get(0).getDescription().getTitle().toString());
        // The song's media id resolves back to the path of its store row.
        assertEquals("/sdcard/Music/blue.mp3", LocalMusicDBHelperManager.getInstance()
                .getMusicPathById(song.getDescription().getMediaId()));
    }
}
