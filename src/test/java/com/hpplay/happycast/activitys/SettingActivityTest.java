package com.hpplay.happycast.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.hpplay.appserver.AppServer;
import com.hpplay.chatui.home.ChatUiActivity;
import com.hpplay.chatui.home.LegacyAuth;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.happycast.R;
import com.hpplay.happycast.view.widget.MultipleItemView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/** Job K1: the settings page the home's drawer opens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private AppServer server;

    @After
    public void tearDown() {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    /** The server's newer release marks "check for updates" New; clearing the cache empties the app's cache folder. */
    @Test
    public void settingsShowTheNewReleaseAndClearTheCache() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
        ChatUiActivity home = Robolectric.buildActivity(ChatUiActivity.class).setup().get();
        LegacyAuth.INSTANCE.openSetting(home); // the drawer's "settings"
        Intent open = shadowOf(home).getNextStartedActivity();
        File cached = new File(home.getCacheDir(), "cover.jpg");
        Files.write(cached.toPath(), new byte[4096]);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, open).setup().get();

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
}
