package com.hpplay.happycast.activitys;

import static org.junit.Assert.assertFalse;

import android.widget.CheckBox;

import com.hpplay.common.util.SpUtils;
import com.hpplay.happycast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The personalise page: its layout holds the title bar that the page looks up first, so its switches get their
 * listeners and turning personal recommendations off is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalizeSettingActivityTest {

    @Test
    public void turningRecommendationsOffStoresIt() {
        PersonalizeSettingActivity page = Robolectric.buildActivity(PersonalizeSettingActivity.class).setup().get();

        ((CheckBox) page.findViewById(R.id.cb_personalize_recommend)).setChecked(false);

        assertFalse(SpUtils.getBoolean("personalizeRecommend", true));
    }
}
