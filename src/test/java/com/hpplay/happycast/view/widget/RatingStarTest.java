/*
 * Drives RatingStar directly. It is built with the stopped-mirror page's attributes, measured
 * unconstrained, laid out at its own size, then given touches at chosen x positions and drawn into
 * a bitmap. The listener collects every grade. The tests expect one grade for each touch followed
 * by a draw that changes the star count, and none for a repeat draw. Layout must come before draw,
 * because the bitmap takes the laid-out size.
 */
package com.hpplay.happycast.view.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.hpplay.happycast.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rating bar of the stopped-mirror page: a touch picks the star under it; the drawn count is reported. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RatingStarTest {

    @Test
    public void touchPicksTheStarUnderItAndTheDrawnCountIsReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The attributes that activity_stopped_mirror gives its rating bar.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rs_selectedIcon, "@drawable/rating_star_selected")
                .addAttribute(R.attr.rs_unselectedIcon, "@drawable/rating_star_unselected")
                .addAttribute(R.attr.rs_starCount, "5")
                .build();
        RatingStar stars = new RatingStar(activity, attrs);
        List<Integer> ratings = new ArrayList<>();
        stars.setRatingStarListener(ratings::add);

        // UNSPECIFIED is passed as both specs, so the view picks its own width and height from its
        // icons and star count.
        stars.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = stars.getMeasuredWidth();
        stars.layout(0, 0, width, stars.getMeasuredHeight());
        // The width is split into five equal slots, and 2.5 slots lands in the middle of the
        // third. For a width of 500: slot 100, x 250, star 3.
        float third = width / 5f * 2.5f;

        touch(stars, MotionEvent.ACTION_DOWN, third);
        draw(stars);
        // width - 1 lies inside the fifth slot, so the grade is expected to become 5.
        touch(stars, MotionEvent.ACTION_MOVE, width - 1);
        draw(stars);

        List<Integer> expected = new ArrayList<>();
        expected.add(3);
        expected.add(5);
        assertEquals(expected, ratings);
    }

    /** A redraw that changes no star, as a layout pass after the page reacts to the grade, reports nothing more. */
    @Test
    public void aRedrawWithoutANewTouchReportsNoFurtherGrade() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rs_selectedIcon, "@drawable/rating_star_selected")
                .addAttribute(R.attr.rs_unselectedIcon, "@drawable/rating_star_unselected")
                .addAttribute(R.attr.rs_starCount, "5")
                .build();
        RatingStar stars = new RatingStar(activity, attrs);
        List<Integer> ratings = new ArrayList<>();
        stars.setRatingStarListener(ratings::add);

        stars.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = stars.getMeasuredWidth();
        stars.layout(0, 0, width, stars.getMeasuredHeight());

        // 1.5 slots is the middle of the second slot. For a width of 500, x is 150, which gives
        // star 2.
        touch(stars, MotionEvent.ACTION_DOWN, width / 5f * 1.5f);
        draw(stars);
        // A second draw with no new touch changes no star, so it is expected to report nothing.
        draw(stars);

        List<Integer> expected = new ArrayList<>();
        expected.add(2);
        assertEquals(expected, ratings);
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Only x changes between events; y is fixed at 10 px. onTouchEvent is called directly, so
        // no touch listener or dispatch runs.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 10f, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    private static void draw(View view) {
        // createBitmap throws if the width or height is 0, so the view must be laid out first.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
    }
}
