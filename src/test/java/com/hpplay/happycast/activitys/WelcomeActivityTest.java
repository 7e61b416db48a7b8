package com.hpplay.happycast.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.hpplay.common.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The older start page (`activitys/WelcomeActivity`): a first use goes to the guide; a returning user, for whom no
 * ad answers, goes on to the home page once the ad's wait is over.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private Intent startedAfter(boolean firstUse, Duration wait) {
        SpUtils.putBoolean("isFirstUse", firstUse);
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(wait);
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void returningUserWithNoAdReachesHomePage() {
        Intent next = startedAfter(false, Duration.ofSeconds(3));
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void firstUseOpensGuide() {
        Intent next = startedAfter(true, Duration.ofSeconds(2));
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
    }
}
