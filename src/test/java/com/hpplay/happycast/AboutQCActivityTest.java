/*
 * Checks how GuideActivity ends depending on how it is started. Opened by the about page's first
 * list row, pressing enter finishes the guide without starting anything. Built with no intent, it
 * starts MainActivity and writes false under "guide". enterOnLastPage is shared by both tests: it
 * jumps the pager, idles and clicks enter.
 */
package com.hpplay.happycast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The older about page (AboutQCActivity): its welcome row replays the older guide, which then goes back, not home. */
@RunWith(RobolectricTestRunner.class)
public class AboutQCActivityTest {

    @Test
    public void welcomeRowReplaysTheGuideWhichReturnsWithoutOpeningTheHome() {
        AboutQCActivity about = Robolectric.buildActivity(AboutQCActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) about.findViewById(R.id.f_about_version)).getText().toString().endsWith(" 1.0"));
        ((ListView) about.findViewById(R.id.f_about_listView)).performItemClick(null, 0, 0);
        // The click at position 0 must start GuideActivity; the guide below is built from this
        // same intent, so it receives what the about page put in it.
        Intent guide = shadowOf(about).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        GuideActivity page = enterOnLastPage(Robolectric.buildActivity(GuideActivity.class, guide));
        assertTrue(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void firstRunGuideOpensTheHomeAndIsNotShownAgain() {
        // This guide is built without the about page's intent, which is the first-run case.
        GuideActivity page = enterOnLastPage(Robolectric.buildActivity(GuideActivity.class));
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The read's default is true, so getting false proves the guide wrote the flag.
        assertFalse(page.getSharedPreferences("guide", Context.MODE_PRIVATE).getBoolean("guide", true));
    }

    private static GuideActivity enterOnLastPage(ActivityController<GuideActivity> controller) {
        GuideActivity page = controller.setup().get();
        ((ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        // Idling lets work posted by the page change run before enter is clicked on index 2.
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.btn_enter).performClick();
        return page;
    }
}
