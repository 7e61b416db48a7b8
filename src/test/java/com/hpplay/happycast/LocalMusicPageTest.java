/*
 * Puts one song in the local music database and binds the music service in-process. It then hosts
 * the local music fragment in the home activity and checks four things: the song count, the
 * all-songs and play list rows, the mini player's list panel, and that after recreation the
 * panel's list fragment sits in its container. The song and the service binding are set up before
 * the home is built, so they are in place when the home and fragment are created.
 */
package com.hpplay.happycast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.happycast.bean.LocalAudioBean;
import com.hpplay.happycast.fragment.LocalMusicMainFragment;
import com.hpplay.happycast.localmusicplayer.MusicPlayerActivity;
import com.hpplay.happycast.localmusicplayer.MusicService;
import com.hpplay.happycast.localmusicplayer.MyPlayListEditionActivity;
import com.hpplay.happycast.localmusicplayer.PlayListActivity;
import com.hpplay.happycast.sqlite.LocalMusicDBHelperManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/**
 * The older local music page on the older home: it counts the scanned songs, opens all songs and the
 * user's play lists, and its mini player's list button shows the play list over the home.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalMusicPageTest {

    @Test
    public void theLibraryIsCountedItsListsOpenAndThePlayListShows() {
        Application app = ApplicationProvider.getApplicationContext();
        // Granted up front, so code that checks the read-storage permission goes on without
        // asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        LocalAudioBean song = new LocalAudioBean();
        song.setPath(app.getCacheDir() + "/blue.mp3");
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
        // Exactly one row is inserted, which is why the count label is expected to read "1" below.
        LocalMusicDBHelperManager.getInstance().insertAllMusic(Collections.singletonList(song));
        // setupService runs the service's onCreate. The binder it returns for the media browser
        // interface is registered with the shadow application, so a bindService call for that
        // component receives it.
        MusicService service = Robolectric.setupService(MusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        // commitNow runs the replace synchronously, so the fragment's views exist before the
        // looper is idled.
        home.getSupportFragmentManager().beginTransaction()
                .replace(R.id.home_main_container, new LocalMusicMainFragment()).commitNow();
        // Runs the work the fragment posted to the main looper, so the count label checked next
        // has been filled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", ((TextView) home.findViewById(R.id.id_text_music_local_count)).getText().toString());

        home.findViewById(R.id.id_layout_music_local).performClick();
        // getNextStartedActivity pops the recorded intents in order, so each one is read right
        // after the click that started it.
        Intent all = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayListActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("all_musics", all.getStringExtra("playlistid"));
        home.findViewById(R.id.id_layout_my_playlist).performClick();
        assertEquals(MyPlayListEditionActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.id_image_local_music_show_playlist_fragment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.id_layout_music_player_fade_list).getVisibility());
        // The list fragment is looked up through the platform fragment manager, not the support
        // one, because the panel's container is managed there.
        assertTrue(home.getFragmentManager().findFragmentById(R.id.id_layout_music_player_list_container)
                instanceof MusicPlayerActivity.MusicListFragment);

        // A recreated home puts the restored list back into its layout's container, so the panel is not blank.
        home = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.showMusicPlayList();
        // Comparing the view's parent with the container shows that the restored fragment's view
        // was attached to the new layout.
        assertEquals(home.findViewById(R.id.id_layout_music_player_list_container), home.getFragmentManager()
                .findFragmentById(R.id.id_layout_music_player_list_container).getView().getParent());
    }
}
