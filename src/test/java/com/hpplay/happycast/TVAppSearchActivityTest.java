package com.hpplay.happycast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.hpplay.happycast.bean.MarketAppBean;
import com.hpplay.happycast.fragment.FragmentTVAppEmpty;
import com.hpplay.happycast.n.FragmentUtil;
import com.hpplay.happycast.preference.AppMarketPreferences;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Rules of job E8's market search (`TVAppSearchActivity`; OlderHomeAppsUserTest finds and installs an app through it):
 * a search that finds none shows the empty page; an empty keyword sends nothing and keeps no history.
 */
@RunWith(RobolectricTestRunner.class)
public class TVAppSearchActivityTest {

    @Test
    public void noResultShowsTheEmptyPageAndAnEmptyKeywordSendsNothing() {
        TVAppSearchActivity activity = Robolectric.buildActivity(TVAppSearchActivity.class).setup().get();
        activity.onResult(new ArrayList<MarketAppBean>(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FragmentUtil.getCurrentFragment(activity.getSupportFragmentManager()) instanceof FragmentTVAppEmpty);

        EditText edit = (EditText) activity.findViewById(R.id.id_edit_title_search);
        edit.setText("");
        activity.onEditorAction(edit, EditorInfo.IME_ACTION_SEARCH, null);
        assertEquals(activity.getString(R.string.sinputkeyword), ShadowToast.getTextOfLatestToast());
        assertNull(AppMarketPreferences.getInstance().getCachedHistory());
    }
}
