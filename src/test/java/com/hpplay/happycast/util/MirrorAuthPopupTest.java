package com.hpplay.happycast.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.MirrorSettingActivity;
import com.hpplay.happycast.view.popWindows.MirrorAuthPopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The offer the casting pages show when a mirror trial has ended (the legacy home's cast page on the trial mirror's stop). */
@RunWith(RobolectricTestRunner.class)
public class MirrorAuthPopupTest {

    /** The offer's buy button sits in the LinearLayout whose params the popup sets, so the offer shows with it. */
    @Test
    public void theTrialEndedOfferShowsItsBuyButton() {
        Application app = ApplicationProvider.getApplicationContext();
        Activity page = Robolectric.buildActivity(MirrorSettingActivity.class).setup().get();

        GlobalWindowUtil.showAuthTasteDialog(page, MirrorAuthPopupWindow.NO_AUTH_MIRROR_TASTE_END, false);
        shadowOf(Looper.getMainLooper()).idle();

        PopupWindow offer = shadowOf(app).getLatestPopupWindow();
        assertNotNull("the offer was not shown", offer);
        assertTrue(offer.isShowing());
        View buy = offer.getContentView().findViewById(R.id.btn_go_buy);
        assertEquals(View.VISIBLE, buy.getVisibility());
        assertEquals(View.GONE, offer.getContentView().findViewById(R.id.btn_go_taste).getVisibility());
    }
}
