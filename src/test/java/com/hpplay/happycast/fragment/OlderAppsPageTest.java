/*
 * On the older home activity, adds LeAppFragment with a local AppServer behind the server address.
 * It checks that the third-party container holds a ThirdContentFragment, then drains the intents
 * the home started at launch. Finally it taps the local video entry and expects MediaActivity with
 * file type 2. The property and server are released in a finally block.
 */
package com.hpplay.happycast.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.hpplay.appserver.AppServer;
import com.hpplay.common.AppConfig;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.MainActivity;
import com.hpplay.happycast.filescanner.MediaActivity;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older apps page (fragment/LeAppFragment): the local cast entries over the third-party content. */
@RunWith(RobolectricTestRunner.class)
public class OlderAppsPageTest {

    /** On the older home (activitys.MainActivity): the third-party page is below, the local video entry opens the videos. */
    @Test
    public void theLocalVideoEntryOpensThePhonesVideos() throws Exception {
        AppServer server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
        try {
            AppConfig.init();
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            LeAppFragment page = new LeAppFragment();
            home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            // Running the child manager's pending transactions puts the third-party fragment in
            // place before the lookup.
            page.getChildFragmentManager().executePendingTransactions();
            Fragment third = page.getChildFragmentManager().findFragmentById(R.id.container_third_app);
            assertTrue(third instanceof ThirdContentFragment);
            // Draining the started intents leaves the queue empty, so the next read returns only
            // what the tap starts.
            while (shadowOf(home).getNextStartedActivity() != null) {
                // what the home itself opened at start
            }

            page.getView().findViewById(R.id.cast_video_tv).performClick();
            Intent media = shadowOf(home).getNextStartedActivity();
            assertEquals(MediaActivity.class.getName(), media.getComponent().getClassName());
            // The video entry sends 2, where the photo entry in the mirror page test sends 1.
            assertEquals(2, media.getIntExtra("EXTRA_FILE_TYPE", 0));
        } finally {
            // Cleanup sits in finally, so a failed assertion still clears the property and stops
            // the server.
            System.clearProperty(ServerAddress.PROPERTY);
            server.stop();
        }
    }
}
