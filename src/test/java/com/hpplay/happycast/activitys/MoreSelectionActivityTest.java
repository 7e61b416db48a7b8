/*
 * Checks the "more" tile of the third-party app grid. Each test starts a local app server and
 * points the server address property at it before any page is built, and clears it afterwards. The
 * test gives a ThirdPartyAdapter a single tile with the "more" name and clicks its row. It follows
 * the started intent into MoreSelectionActivity and waits for the server's apps to fill the grid.
 * It then clicks the first tile and checks that the guide page receives that app.
 */
package com.hpplay.happycast.activitys;

import static com.hpplay.happycast.PageSteps.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.hpplay.appserver.AppServer;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.db.bean.ThirdPartApp;
import com.hpplay.happycast.R;
import com.hpplay.happycast.adapter.ThirdPartyAdapter;

import java.nio.file.Paths;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The "more" tile of the third-party apps opens the "more" screen, which lists the server's apps; a tile opens its guide. */
@RunWith(RobolectricTestRunner.class)
public class MoreSelectionActivityTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    @Test
    public void moreTileListsTheServersAppsAndOpensTheirGuide() throws Exception {
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare Activity hosts the adapter so that the intent its click starts is recorded on
        // that activity's shadow.
        ThirdPartyAdapter tiles = new ThirdPartyAdapter(menu, false);
        ThirdPartApp more = new ThirdPartApp();
        more.setName("更多应用");
        more.setIconUrl("");
        tiles.setArrayList(Collections.singletonList(more));
        // A null convertView makes the adapter build a new row, and the FrameLayout is only a
        // parent for that inflation.
        tiles.getView(0, null, new FrameLayout(menu)).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(MoreSelectionActivity.class.getName(), intent.getComponent().getClassName());

        MoreSelectionActivity page = Robolectric.buildActivity(MoreSelectionActivity.class, intent).setup().get();
        View grid = page.findViewById(R.id.selection_rl);
        GridView apps = page.findViewById(R.id.selection_gv);
        // The app list arrives from an HTTP call, so the test polls until the grid is shown and
        // has laid out children.
        await(() -> grid.getVisibility() == View.VISIBLE && apps.getChildCount() > 0); // the grid lays out the server's apps
        // Once loaded, the loading row is hidden as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.selection_loading_ll).getVisibility());
        assertEquals(2, apps.getChildCount()); // the apps of appid 2003, which an empty channel asks for
        View first = apps.getChildAt(0);
        assertEquals("乐播视频", ((TextView) first.findViewById(R.id.third_party_name)).getText().toString());

        first.performClick();
        // The tile click is recorded on the selection page itself, so its shadow is queried, not
        // the menu's.
        Intent guide = shadowOf(page).getNextStartedActivity();
        assertEquals(ThirdGuideActivity.class.getName(), guide.getComponent().getClassName());
        // The guide receives the whole ThirdPartApp as a Serializable extra under "app", and its
        // package name identifies which tile was opened.
        assertEquals("com.example.lebovideo", ((ThirdPartApp) guide.getSerializableExtra("app")).getPackageName());
    }
}
