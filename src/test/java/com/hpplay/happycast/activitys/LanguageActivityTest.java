package com.hpplay.happycast.activitys;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.hpplay.happycast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The language page: its layout holds the title bar (back, save) and the languages inside their RadioGroup,
 * so the page's listeners are set and a chosen language is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    @Test
    public void choosingALanguageStoresIt() {
        LanguageActivity page = Robolectric.buildActivity(LanguageActivity.class).setup().get();

        page.findViewById(R.id.language_en_rb).performClick();

        assertEquals("en", page.getSharedPreferences("sp_lan", Context.MODE_PRIVATE).getString("language", null));
    }
}
