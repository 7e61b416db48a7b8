/*
 * Exercises the local music player against its library database. Each test writes songs or play
 * lists through LocalMusicDBHelperManager, then reloads PlayListHelper's static lists from it
 * where a page reads them. It then builds the page with Robolectric, clicks its views, and checks
 * the database or PlayListHelper's static fields. Pages are driven by hand: the main looper is
 * idled after setup, RecyclerViews are measured and laid out before their rows are read, and a
 * started activity is built from its recorded intent.
 */
package com.hpplay.happycast.localmusicplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.session.MediaSession;
import android.os.Looper;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.bean.LocalAudioBean;
import com.hpplay.happycast.bean.PlayList;
import com.hpplay.happycast.localmusicplayer.utils.MediaIDHelper;
import com.hpplay.happycast.localmusicplayer.utils.PlayListHelper;
import com.hpplay.happycast.sqlite.LocalFileDBHelperManager;
import com.hpplay.happycast.sqlite.LocalMusicDBHelperManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicPlayerActivityTest {

    /**
     * The media-browser player: a song of the music library shows in the all-music list; a tap plays it
     * through MusicService, the mini player names it and opens the player page, which shows it too.
     */
    @Test
    public void aSongOfTheLibraryShowsInTheListAndPlaysThroughTheService() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Utils.setApplicationContext(app);
        // With read permission granted, the page goes on to connect to the music service; the
        // play-mode test leaves it out to stay unconnected.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // An empty file is enough, because the shadow media player is given a 180000 ms duration
        // and no preparation delay for its path; that duration is what the duration global is
        // checked against later.
        File file = new File(app.getCacheDir(), "blue.mp3");
        file.createNewFile();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(180000, 0));
        LocalAudioBean song = new LocalAudioBean();
        song.setPath(file.getPath());
        song.setTitle("Blue");
        song.setArtist("Artist");
        song.setDuration(180000);
        song.setDateAdded("1");
        song.setDateModified("1");
        song.setDisplayName("blue.mp3");
        song.setMimeType("audio/mpeg");
        song.setSize("4000000");
        song.setAlbum("Album");
        song.setAlbum_id("1");
        song.setAlbum_key("a");
        song.setArtist_id("2");
        song.setArtist_key("b");
        // The song goes into the library first; the static all-music list is then reloaded by its
        // id, and the tapped row is later checked against its first entry.
        LocalMusicDBHelperManager.getInstance().insertAllMusic(Collections.singletonList(song));
        PlayListHelper._global_all_musics_list_ = PlayListHelper.playlistById("all_musics");

        // The service is started by hand and its browser binder registered for its component name,
        // so a bindService from the page to MusicService receives this instance's binder.
        MusicService service = Robolectric.setupService(MusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));

        Intent intent = new Intent(app, PlayListActivity.class)
                .putExtra("playlistid", "all_musics").putExtra("playlistname", "All").putExtra("activity_type", 0);
        PlayListActivity page = Robolectric.buildActivity(PlayListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = page.findViewById(R.id.id_recyclerview_playlist);
        // Without a measure and layout the RecyclerView has no child views, and getChildAt(0)
        // would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView name = list.getChildAt(0).findViewById(R.id.id_text_all_musics_name);
        assertEquals("Blue", name.getText().toString());

        list.getChildAt(0).findViewById(R.id.id_layout_all_musics_select_item).performClick();
        // The id given to the current song only matches the first library entry's id after
        // extractMusicIDFromMediaID has been applied to it.
        String tappedId = PlayListHelper._global_current_playing_music.getMediaId();
        assertEquals(PlayListHelper._global_all_musics_list_.get(0).getDescription().getMediaId(),
                MediaIDHelper.extractMusicIDFromMediaID(tappedId));
        // Robolectric does not pass a controller's commands (the tap's playFromMediaId) to the session, so the
        // tapped song's id is handed over to the service's session callback here, as the platform would.
        MediaSession session = (MediaSession) ((MediaSessionCompat) ReflectionHelpers.getField(service, "session")).getMediaSession();
        MediaSession.Callback sessionCallback = ReflectionHelpers.getField(ReflectionHelpers.getField(session, "mCallback"), "mCallback");
        // The full tapped id is passed, as the controller would send it.
        sessionCallback.onPlayFromMediaId(tappedId, null);
        // One second of main-looper time lets preparation and the state updates run before the
        // controller's state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MediaControllerCompat controller = MediaControllerCompat.getMediaController(page);
        assertEquals(PlaybackStateCompat.STATE_PLAYING, controller.getPlaybackState().getState());
        assertEquals(180000, PlayListHelper._global_music_duration);

        TextView miniPlayer = page.findViewById(R.id.id_text_music_player_title);
        assertEquals("Blue", miniPlayer.getText().toString());
        // The tap only records the start, so the player page is built from the recorded intent.
        page.findViewById(R.id.id_layout_music_player_container_subscribe).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), next.getComponent().getClassName());
        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Artist", ((TextView) player.findViewById(R.id.id_text_music_local_artic)).getText().toString());
    }

    /** A play list dragged to another place keeps it once the page is left through "finish". */
    @Test
    public void theDraggedOrderOfThePlayListsIsSavedOnFinish() {
        Application app = ApplicationProvider.getApplicationContext();
        Utils.setApplicationContext(app);
        // The lists are inserted in the order Morning, Evening, so moving item 0 to position 1
        // must leave Evening first once saved.
        for (String name : new String[]{"Morning", "Evening"}) {
            PlayList playList = new PlayList();
            playList.setName(name);
            LocalMusicDBHelperManager.getInstance().addMusicPlayList(playList);
        }
        MyPlayListEditionActivity page = Robolectric.buildActivity(MyPlayListEditionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.id_recyclerview_playlist);
        ((MyPlayListEditionActivity.PlayListAdapter) list.getAdapter()).onItemMove(0, 1);
        // The title's left text finishes the page, which is when the new order must be kept; the
        // query below reads it from the database.
        page.findViewById(R.id.activity_title_left_tx).performClick();

        List<PlayList> saved = LocalMusicDBHelperManager.getInstance().QueryAllPlayList();
        assertEquals("Evening", saved.get(0).getName());
        assertEquals("Morning", saved.get(1).getName());
    }

    /** A new play list opens on the library's add page; a tapped song joins the play list. */
    @Test
    public void aSongTappedOnTheAddPageJoinsTheNewPlayList() {
        Application app = ApplicationProvider.getApplicationContext();
        Utils.setApplicationContext(app);
        LocalAudioBean song = new LocalAudioBean();
        song.setPath("/sdcard/Music/red.mp3");
        song.setTitle("Red");
        song.setArtist("Artist");
        song.setDuration(120000);
        song.setDateAdded("1");
        song.setDateModified("1");
        song.setDisplayName("red.mp3");
        song.setMimeType("audio/mpeg");
        song.setSize("3000000");
        song.setAlbum("Album");
        song.setAlbum_id("1");
        song.setAlbum_key("a");
        song.setArtist_id("2");
        song.setArtist_key("b");
        LocalMusicDBHelperManager.getInstance().insertAllMusic(Collections.singletonList(song));
        PlayListHelper._global_all_musics_list_ = PlayListHelper.playlistById("all_musics");
        PlayList playList = new PlayList();
        playList.setName("Evening");
        // addMusicPlayList returns the new list's id, which both the page's extras and the later
        // lookup use.
        String playListId = LocalMusicDBHelperManager.getInstance().addMusicPlayList(playList);

        // With add_music_to_playlist set, a row tap on the list page puts the song into the given
        // play list.
        Intent intent = new Intent(app, PlayListActivity.class).putExtra("add_music_to_playlist", true)
                .putExtra("playlistid", playListId).putExtra("playlistname", "Evening");
        PlayListActivity page = Robolectric.buildActivity(PlayListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = page.findViewById(R.id.id_recyclerview_playlist);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.id_layout_all_musics_select_item).performClick();

        // Read back from the database by the same id: exactly one song, Red.
        List<MediaMetadataCompat> inPlayList = PlayListHelper.playlistById(playListId);
        assertEquals(1, inPlayList.size());
        assertEquals("Red", inPlayList.get(0).getString(MediaMetadataCompat.METADATA_KEY_TITLE));
    }

    /** Before the player reaches the music service (no storage permission yet), a tap on the play mode switches it. */
    @Test
    public void thePlayModeSwitchesBeforeThePlayerConnects() {
        Utils.setApplicationContext(ApplicationProvider.getApplicationContext());
        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class).setup().get();
        // The expected next mode follows the cycle 0 to 2, 2 to 1, and any other value to 0; from
        // 0, one tap must give 2.
        int before = PlayListHelper._global_music_play_mode;
        player.findViewById(R.id.id_image_local_music_play_mode).performClick();
        assertEquals(before == 0 ? 2 : before == 2 ? 1 : 0, PlayListHelper._global_music_play_mode);
    }

    /** The recent list shows the song played last first, also when the other was played a month before. */
    @Test
    public void theRecentListShowsTheLastPlayedSongFirst() {
        Utils.setApplicationContext(ApplicationProvider.getApplicationContext());
        List<LocalAudioBean> songs = new ArrayList<>();
        for (String title : new String[]{"Old", "New"}) {
            LocalAudioBean song = new LocalAudioBean();
            song.setPath("/sdcard/Music/" + title + ".mp3");
            song.setTitle(title);
            song.setArtist("Artist");
            song.setDuration(180000);
            song.setDateAdded("1");
            song.setDateModified("1");
            song.setDisplayName(title + ".mp3");
            song.setMimeType("audio/mpeg");
            song.setSize("4000000");
            song.setAlbum("Album");
            song.setAlbum_id("1");
            song.setAlbum_key("a");
            song.setArtist_id("2");
            song.setArtist_key("b");
            songs.add(song);
        }
        LocalMusicDBHelperManager.getInstance().insertAllMusic(songs);
        // The recent entry's id is the path's String hash widened to long, and the same value
        // selects the row to age.
        long oldId = "/sdcard/Music/Old.mp3".hashCode();
        LocalMusicDBHelperManager.getInstance().addRecentMusic(oldId);
        SQLiteDatabase db = LocalFileDBHelperManager.getInstance().getDatabase();
        // The 30L keeps the product long: 30 × 24 × 60 × 60 × 1000 is 2,592,000,000 ms, past the
        // int maximum of 2,147,483,647, so int arithmetic would overflow. Subtracting it moves
        // Old's play time thirty days earlier.
        db.execSQL("UPDATE localmusicrecent SET _time = _time - ? WHERE _id_recent = ?",
                new Object[]{30L * 24 * 60 * 60 * 1000, oldId});
        // New is played after the aging, so it carries the later time and must come first in the
        // recent list.
        LocalMusicDBHelperManager.getInstance().addRecentMusic("/sdcard/Music/New.mp3".hashCode());

        List<MediaMetadataCompat> recent = PlayListHelper.playlistById("recent_musics");
        assertEquals("New", recent.get(0).getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        assertEquals("Old", recent.get(1).getString(MediaMetadataCompat.METADATA_KEY_TITLE));
    }
}
