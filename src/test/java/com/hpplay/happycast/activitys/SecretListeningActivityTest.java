package com.hpplay.happycast.activitys;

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
 * "Secret listening" (the TV's sound on the phone): the page shows its setting under its title and closes by
 * its back button. Its box does nothing more (both copies' listeners are empty in the first commit). Both copies are
 * started directly: the older one is opened only by the older remote's label, which is hidden in the layout it shares
 * with the dongle remote, and that remote is reached only through the older "my dongles" page, which nothing opens;
 * nothing in the tree opens the dongle copy.
 */
@RunWith(RobolectricTestRunner.class)
public class SecretListeningActivityTest {

    @Test
    public void bothCopiesOfThePageShowTheirTitleAndGoBack() {
        showsItsTitleAndGoesBack(Robolectric.buildActivity(SecretListeningActivity.class).setup().get());
        showsItsTitleAndGoesBack(Robolectric.buildActivity(com.hpplay.dongle.activities.SecretListeningActivity.class)
                .setup().get());
    }

    private static void showsItsTitleAndGoesBack(Activity page) {
        assertEquals(page.getString(R.string.dongle_mt), ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        page.findViewById(R.id.back_ib).performClick();
        assertTrue(page.isFinishing());
    }
}
