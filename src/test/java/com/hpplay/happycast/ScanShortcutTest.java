package com.hpplay.happycast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.appserver.AppServer;
import com.hpplay.chatui.home.ChatUiActivity;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.happycast.activitys.CastDevicesChooseActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.List;

/** The "scan QR to connect" launcher shortcut that the app's start publishes; the app's server is the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScanShortcutTest {
    private static AppServer server;
    private static String setting;

    /** Before the app starts, as the start does, so the URLs the app's start computes point at the stand-in. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        setting = System.getProperty(ServerAddress.PROPERTY);
        System.setProperty(ServerAddress.PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        if (setting == null) System.clearProperty(ServerAddress.PROPERTY);
        else System.setProperty(ServerAddress.PROPERTY, setting);
    }

    /** The start publishes one shortcut; tapping it opens the home, which goes on to the scan page. */
    @Test
    public void shortcutOpensTheScanPage() {
        Application app = ApplicationProvider.getApplicationContext();
        List<ShortcutInfo> shortcuts = app.getSystemService(ShortcutManager.class).getDynamicShortcuts();
        assertEquals(1, shortcuts.size());
        ShortcutInfo scan = shortcuts.get(0);
        assertEquals(app.getString(R.string.scan_code_connect), scan.getShortLabel().toString());

        ChatUiActivity home = Robolectric.buildActivity(ChatUiActivity.class, scan.getIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CastDevicesChooseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("shortcut", next.getStringExtra("connect_track_entry_source"));
        assertNull("scan, not PIN", next.getStringExtra("chooseType"));
    }
}
