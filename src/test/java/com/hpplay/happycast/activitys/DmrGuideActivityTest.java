package com.hpplay.happycast.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.hpplay.happycast.PageSteps;
import com.hpplay.happycast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The DMR guide (opened by nothing built, so started directly): with no TV connected it starts nothing and sends to the chooser. */
@RunWith(RobolectricTestRunner.class)
public class DmrGuideActivityTest {
    @Test
    public void withNoTvTheStartAsksForOneAndConnectOpensTheChooser() throws Exception {
        DmrGuideActivity page = Robolectric.buildActivity(DmrGuideActivity.class).setup().get();

        page.findViewById(R.id.dmr_guide_start).performClick();
        assertEquals("请先连接设备", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(com.hpplay.common.R.id.hint_text_Tv)).getText().toString());
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());

        Thread.sleep(600); // past the page's double-click guard (500 ms of the wall clock)
        page.findViewById(R.id.dmr_guide_connect_btn).performClick();
        PageSteps.started(page, CastDevicesChooseActivity.class);
    }
}
