package com.hpplay.happycast.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.hpplay.appserver.AppServer;
import com.hpplay.chatui.home.ChatUiActivity;
import com.hpplay.chatui.home.LegacyAuth;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.happycast.R;
import com.hpplay.happycast.view.widget.MultipleItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.Consumer;

/** The pages the home's drawer opens (jobs K1 settings, K2 help centre, K6 about us), against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DrawerPagesTest {
    private AppServer server;
    private ChatUiActivity home;

    @Before
    public void startHome() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
        home = Robolectric.buildActivity(ChatUiActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    /** K1: the server's newer release marks "check for updates" New; clearing the cache empties the app's cache folder. */
    @Test
    public void settingsShowTheNewReleaseAndClearTheCache() throws Exception {
        File cached = new File(home.getCacheDir(), "cover.jpg");
        Files.write(cached.toPath(), new byte[4096]);
        SettingActivity settings = open(SettingActivity.class, LegacyAuth.INSTANCE::openSetting);

        MultipleItemView upgrade = settings.findViewById(R.id.mv_upgrade);
        long end = System.currentTimeMillis() + 10000;
        while (!"New".contentEquals(upgrade.getTvRight().getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertEquals("New", upgrade.getTvRight().getText().toString());

        MultipleItemView clearCache = settings.findViewById(R.id.mv_clear_cache);
        assertEquals("4.00KB", clearCache.getTvRight().getText().toString());
        clearCache.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(com.zenbetro.filepicker.R.id.ok_tv).performClick();
        assertFalse(cached.exists());
        assertEquals("0KB", clearCache.getTvRight().getText().toString());
        assertFalse(ask.isShowing());
    }

    /** K2: the help centre shows the server's help page; its customer-service button asks a guest to log in first. */
    @Test
    public void helpCentreShowsTheServersHelpPage() throws Exception {
        HelpCenterActivity help = open(HelpCenterActivity.class, LegacyAuth.INSTANCE::openHelpCenter);

        String url = shadowOf((WebView) help.findViewById(R.id.h5_wv)).getLastLoadedUrl();
        assertEquals(server.url() + "/h5/help-center.html", url);
        assertTrue(fetch(url).contains("帮助中心"));
        assertEquals(help.getString(R.string.help_center), ((TextView) help.findViewById(R.id.title_tv)).getText().toString());

        help.findViewById(R.id.kefu_btn).performClick();
        Intent login = shadowOf(help).getNextStartedActivity();
        assertNotNull("a guest is sent to log in", login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    /** K6: "privacy policy" on the about page opens the server's policy page under its title. */
    @Test
    public void aboutUsOpensThePrivacyPolicy() throws Exception {
        AboutUsActivity about = open(AboutUsActivity.class, LegacyAuth.INSTANCE::openAboutUs);

        about.findViewById(R.id.about_us_policy).performClick();
        Intent policy = shadowOf(about).getNextStartedActivity();
        H5Activity page = Robolectric.buildActivity(H5Activity.class, policy).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.helpH5Wv)).getLastLoadedUrl();
        assertEquals(server.url() + "/h5/policy.html", url);
        assertTrue(fetch(url).contains("隐私政策"));
        assertEquals(page.getString(R.string.policy_text), ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
    }

    /** Runs the drawer item's action on the home and starts the page it opens. */
    private <T extends Activity> T open(Class<T> page, Consumer<android.content.Context> drawerItem) {
        drawerItem.accept(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(page, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
