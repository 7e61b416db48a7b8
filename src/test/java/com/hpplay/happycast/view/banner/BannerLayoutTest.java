/*
 * Builds a BannerLayout with three items, using an image loader that returns empty ImageViews, and
 * turns looping on. It then advances the main looper's fake clock to check auto play. Each 2000 ms
 * of idle time is expected to move the viewPager forward exactly one item. After
 * setAutoPlay(false), a further 4000 ms is expected to leave it where it was.
 */
package com.hpplay.happycast.view.banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import androidx.test.core.app.ApplicationProvider;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BannerLayoutTest {

    /** A looping banner plays one page on every BannerHandler delay, and stands still once auto play is off. */
    @Test
    public void autoPlayAdvancesOnePagePerDelayUntilStopped() {
        BannerLayout banner = new BannerLayout(ApplicationProvider.getApplicationContext());
        banner.setImageLoaderManager((container, info, position) -> new ImageView(container.getContext()));
        List<Banner.BannerInfo> items = Arrays.asList(new Banner.BannerInfo("a", "A", "la"),
                new Banner.BannerInfo("b", "B", "lb"), new Banner.BannerInfo("c", "C", "lc"));
        // With looping on, the starting item may be a large index rather than 0. It only has to
        // fall on the first item, a multiple of 3.
        banner.setBannerData(items, true);
        int start = banner.viewPager.getCurrentItem();
        assertEquals(0, start % items.size());

        // idleFor runs every task due within the next 2000 ms of simulated time. The test assumes
        // one play step falls in each such window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(start + 1, banner.viewPager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(start + 2, banner.viewPager.getCurrentItem());

        banner.setAutoPlay(false);
        // 4000 ms would cover two more steps if auto play were still running, so the item staying
        // at start + 2 shows that it stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(start + 2, banner.viewPager.getCurrentItem());
    }
}
