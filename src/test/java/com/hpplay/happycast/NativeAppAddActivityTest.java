/*
 * Runs the add-apps page against a local app server, whose address is passed in a system property.
 * A user id is set and a cached list of video web apps is stored in the "web_apps" preferences.
 * The test checks the tip dialog, the four type tabs and the first row of the video list, then
 * taps add and reads the user's collected apps back from the data manager. The finally block
 * clears the property and stops the server even when an assertion fails.
 */
package com.hpplay.happycast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.appserver.AppServer;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.happycast.bean.AppItemBean;
import com.hpplay.happycast.db.AppDataManager;
import com.hpplay.happycast.n.AppState;

import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The older add-apps page (NativeAppAddActivity): the web apps of each type, added to the user's apps. */
@RunWith(RobolectricTestRunner.class)
public class NativeAppAddActivityTest {

    @Test
    public void anAppOfTheFirstTypeIsAddedToTheUsersApps() throws Exception {
        AppServer server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        // The property is set before the page is built, so the page's requests go to this server.
        System.setProperty(ServerAddress.PROPERTY, server.url());
        try {
            Context app = ApplicationProvider.getApplicationContext();
            // The same uid is used below to read the collected apps, so the two must match.
            AppState.uid = "10086";
            // commit writes synchronously, so the cached list is stored before the page is
            // created.
            app.getSharedPreferences("web_apps", 0).edit()
                    .putString("video", "[{\"id\":\"7\",\"name\":\"Film site\",\"url\":\"https://films.example\",\"type\":\"video\"}]")
                    .commit();
            NativeAppAddActivity page = Robolectric.buildActivity(NativeAppAddActivity.class).setup().get();

            Dialog tip = ShadowDialog.getLatestDialog();
            assertTrue(tip.isShowing());
            assertEquals(4, ((RadioGroup) page.findViewById(R.id.id_webapp_type_radiogroup)).getChildCount());
            // The video tab's fragment is found by the tag "video", the same key as the preference
            // entry; its root view is the list.
            ListView list = (ListView) page.getFragmentManager().findFragmentByTag("video").getView();
            // Measured and laid out so that getChildAt(0) returns a row instead of null.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            View row = list.getChildAt(0);
            assertEquals("Film site", ((TextView) row.findViewById(R.id.app_list_item_name)).getText().toString());
            TextView add = (TextView) row.findViewById(R.id.app_list_item_add);
            // Before the tap, the button shows the add label, so the app is not yet among the
            // user's apps.
            assertEquals(page.getString(R.string.app_list_add), add.getText().toString());

            add.performClick();
            List<AppItemBean> mine = AppDataManager.getInstance().getCollectedApps("10086");
            assertEquals(1, mine.size());
            // "7" is the id in the cached JSON, so the collected app is the one from that row.
            assertEquals("7", mine.get(0).getId());
        } finally {
            System.clearProperty(ServerAddress.PROPERTY);
            server.stop();
        }
    }
}
