package com.hpplay.happycast.activitys;

import static com.hpplay.happycast.PageSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.hpplay.happycast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job C11, "secret listening" (the TV's sound on the phone): the page shows its setting under its title and closes by
 * its back button. Its box does nothing more (both copies' listeners are empty in the first commit).
 */
@RunWith(RobolectricTestRunner.class)
public class SecretListeningActivityTest {

    /**
     * The older remote's label opens the page. That remote is opened only by its hub, which the older "my dongles"
     * page (opened by nothing) opens for a dongle that the SDK's browse, behind its licence, found: started directly.
     * The label is hidden in the layout the remote shares with the dongle copy, which has no such label.
     */
    @Test
    public void theOlderRemoteOpensTheSecretListeningPage() {
        TeleControllerActivity remote = Robolectric.buildActivity(TeleControllerActivity.class).setup().get();
        remote.findViewById(R.id.teleController_mt_tv).performClick();
        showsItsTitleAndGoesBack(Robolectric.buildActivity(SecretListeningActivity.class,
                started(remote, SecretListeningActivity.class)).setup().get());
    }

    /** The dongle copy of the page, which nothing in the tree opens: started directly. */
    @Test
    public void theDongleCopyOfThePageShowsItsTitleAndGoesBack() {
        showsItsTitleAndGoesBack(Robolectric.buildActivity(com.hpplay.dongle.activities.SecretListeningActivity.class)
                .setup().get());
    }

    private static void showsItsTitleAndGoesBack(Activity page) {
        assertEquals(page.getString(R.string.dongle_mt), ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        page.findViewById(R.id.back_ib).performClick();
        assertTrue(page.isFinishing());
    }
}
