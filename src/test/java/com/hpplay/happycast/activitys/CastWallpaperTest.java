/*
 * Connects the app to a local TV receiver by posting a scanned QR code, opens the wallpaper page
 * by its route, picks one wallpaper and casts it, then checks that the receiver got the picture's
 * URL. The local server is started once per class and its URL goes into a system property before
 * any app code reads its base address; the property is cleared and the server stopped after the
 * class. A fresh receiver is started in each test and closed after it.
 */
package com.hpplay.happycast.activitys;

import static com.hpplay.happycast.PageSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.appserver.AppServer;
import com.hpplay.arouter.ARouterConstant;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.chatui.home.ChatUiActivity;
import com.hpplay.chatui.home.LegacyAuth;
import com.hpplay.common.AppConfig;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.common.util.Utils;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.ParseQrCodeEvent;
import com.hpplay.happycast.R;
import com.hpplay.happycast.model.entity.WallpaperCategory.WallpaperInfo;
import com.hpplay.tvreceiver.TvReceiver;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wallpaper page's categories come from the server; a chosen wallpaper is cast to the TV. */
@RunWith(RobolectricTestRunner.class)
public class CastWallpaperTest {

    /**
     * Static because it is shared by every test in the class and must exist before the app first
     * builds its URLs.
     */
    private static AppServer server;
    private TvReceiver tv;

    /** Before the app starts, so its base URLs point at the server stand-in. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    @After
    public void tearDown() throws Exception {
        // The field stays null if the test failed before TvReceiver.start returned, so there is
        // nothing to close.
        if (tv != null) tv.close();
    }

    @Test
    public void wallpaperChosenOnTheWallpaperPageIsShownOnTheTv() throws Exception {
        tv = TvReceiver.start("Living Room");
        Application app = ApplicationProvider.getApplicationContext();
        AppConfig.init();
        LegacyAuth.INSTANCE.markLoggedIn();
        // the home, and the TV's code scanned: the home connects
        Robolectric.buildActivity(ChatUiActivity.class).setup();
        // The code's query carries the receiver's host, and its port as both lelinkport and
        // remotePort, so the home connects to the local receiver.
        LeboEvent.getDefault().post(new ParseQrCodeEvent("https://cast-link.example/qr?u=tv-1&n=Living%20Room&cname=Living%20Room"
                + "&ip=" + tv.getHost() + "&lelinkport=" + tv.getPort() + "&remotePort=" + tv.getPort()));
        // The ternary turns "not connected yet" into null, which keeps await polling; a non-null
        // result ends the wait.
        await(() -> SDKManager.getInstance().getOnConnectServiceInfo() != null ? true : null);

        // the wallpaper page by its route: its tabs are the server's categories
        ARouterUtils.navigation(ARouterConstant.WALLPAPER_PAGE);
        // The router's navigation only records a started intent; building the activity from that
        // intent brings up the page as the app would.
        WallpaperCastActivity page = Robolectric.buildActivity(WallpaperCastActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TextView cast = page.findViewById(R.id.tvCast);
        assertFalse("nothing chosen yet: the cast button is off", cast.isEnabled());
        assertEquals("投屏到电视", cast.getText().toString());
        // The tabs and items load from the server asynchronously, so the item is polled for until
        // a view tagged with that picture exists.
        View snow = await(() -> find(page.getWindow().getDecorView(), "雪山"));
        assertEquals(2, ((com.google.android.material.tabs.TabLayout) page.findViewById(R.id.tabLayout)).getTabCount());
        snow.performClick();
        // The single tap selects the wallpaper, and the label switches from its idle text to the
        // count of chosen pictures.
        assertEquals("投屏(1/9)", cast.getText().toString());

        // Clears the stored click time so this tap, right after the one on the wallpaper, is not
        // dropped by the app's repeated-tap guard.
        Utils.clearClickTime();
        cast.performClick();
        // the cast page of the chosen pictures opens, and pushes the wallpaper to the TV
        NetDiskVideoPlayActivity player = Robolectric.buildActivity(NetDiskVideoPlayActivity.class,
                await(() -> shadowOf(app).getNextStartedActivity())).setup().get();
        // Waits up to 15 seconds for the receiver to get a PUT on /photo; null would mean the cast
        // never reached it.
        assertNotNull(tv.await("PUT", "/photo", 15000));
        assertEquals(server.url() + "/wallpaper/102.png", tv.getMediaUrl());
        assertTrue(((TextView) player.findViewById(R.id.tvPicNum)).getText().toString().contains("1 张图片"));
    }

    /** The wallpaper view whose item holds the picture named {@code name}, or null. */
    private static View find(View view, String name) {
        // Depth-first search over the tree: a view matches only when its tag is a WallpaperInfo
        // with exactly this imageName.
        if (view.getTag() instanceof WallpaperInfo && name.equals(((WallpaperInfo) view.getTag()).imageName)) return view;
        if (!(view instanceof ViewGroup)) return null;
        // The first match in child order wins; later duplicates are never reached.
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), name);
            if (found != null) return found;
        }
        return null;
    }
}
