package com.hpplay.happycast;

import static com.hpplay.happycast.PageSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hpplay.appserver.AppServer;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.happycast.bean.MarketAppBean;
import com.hpplay.happycast.fragment.FragmentTVAppEmpty;
import com.hpplay.happycast.n.FragmentUtil;
import com.hpplay.happycast.preference.AppMarketPreferences;

import java.nio.file.Paths;
import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Rules of the market search (`TVAppSearchActivity`; OlderHomeAppsUserTest finds and installs an app through it):
 * a search that finds none shows the empty page; an empty keyword sends nothing and keeps no history; "load more"
 * adds the keyword's next page, and says when there is none.
 */
@RunWith(RobolectricTestRunner.class)
public class TVAppSearchActivityTest {
    private static AppServer server; // its market pages one app at a time

    /** Before the app starts: the market's address is fixed when the app first reads it. */
    @BeforeClass
    public static void start() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
    }

    @AfterClass
    public static void stop() {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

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

    @Test
    public void loadMoreAddsTheNextPageOfTheKeyword() throws Exception {
        TVAppSearchActivity activity = Robolectric.buildActivity(TVAppSearchActivity.class).setup().get();
        EditText keyword = activity.findViewById(R.id.id_edit_title_search);
        keyword.setText("tv");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> activity.findViewById(R.id.f_tv_app_search_resultListView) != null); // page 1 shown
        ListView list = activity.findViewById(R.id.f_tv_app_search_resultListView);
        TextView more = (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list); // its footer
        await(() -> {
            if ("加载更多".contentEquals(more.getText())) more.performClick();
            return "没有更多了".contentEquals(more.getText());
        });
        assertEquals(4, list.getAdapter().getCount()); // header, the two apps, footer
        assertEquals("TV Player", ((MarketAppBean) list.getAdapter().getItem(1)).getApptitle());
        assertEquals("TV Weather", ((MarketAppBean) list.getAdapter().getItem(2)).getApptitle());
    }
}
