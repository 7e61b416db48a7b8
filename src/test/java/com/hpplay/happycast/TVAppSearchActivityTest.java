package com.hpplay.happycast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.hpplay.happycast.bean.MarketAppBean;
import com.hpplay.happycast.fragment.FragmentTVAppEmpty;
import com.hpplay.happycast.fragment.FragmentTVAppSearchResult;
import com.hpplay.happycast.n.FragmentUtil;
import com.hpplay.happycast.preference.AppMarketPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job E8's market search (`TVAppSearchActivity`): a search that finds apps shows them in the result list, one that
 * finds none the empty page; an empty keyword sends nothing and keeps no history.
 */
@RunWith(RobolectricTestRunner.class)
public class TVAppSearchActivityTest {

    @Test
    public void resultsShowInTheListAndNoResultsOnTheEmptyPage() {
        TVAppSearchActivity activity = Robolectric.buildActivity(TVAppSearchActivity.class).setup().get();
        activity.onResult(new ArrayList<MarketAppBean>(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FragmentUtil.getCurrentFragment(activity.getSupportFragmentManager()) instanceof FragmentTVAppEmpty);

        MarketAppBean app = new MarketAppBean();
        app.setApptitle("TV Player");
        app.setPackname("com.example.tvplayer");
        List<MarketAppBean> found = new ArrayList<>(Collections.singletonList(app));
        activity.onResult(found, 0);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentTVAppSearchResult list = (FragmentTVAppSearchResult)
                FragmentUtil.getCurrentFragment(activity.getSupportFragmentManager());
        ListView rows = (ListView) list.getView().findViewById(R.id.f_tv_app_search_resultListView);
        assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
    }

    @Test
    public void emptyKeywordSendsNothingAndKeepsNoHistory() {
        TVAppSearchActivity activity = Robolectric.buildActivity(TVAppSearchActivity.class).setup().get();
        EditText edit = (EditText) activity.findViewById(R.id.id_edit_title_search);
        edit.setText("");
        activity.onEditorAction(edit, EditorInfo.IME_ACTION_SEARCH, null);
        assertEquals(activity.getString(R.string.sinputkeyword), ShadowToast.getTextOfLatestToast());
        assertNull(AppMarketPreferences.getInstance().getCachedHistory());
    }
}
