package com.hpplay.happycast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.hpplay.appserver.AppServer;
import com.hpplay.chatui.home.ChatUiActivity;
import com.hpplay.common.AppConfig;
import com.hpplay.common.manager.ServerAddress;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home's first show starts the app's background collection (network diagnosis, analytics, log upload); two
 * minutes later the casting SDK's logs, zipped, reach the app's server with the device's fields.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundCollectionTest {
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
    public void homeStartUploadsTheLogsTwoMinutesLater() throws Exception {
        AppConfig.init(); // as the splash does once the agreement is accepted: crash reporting, the casting SDK
        Robolectric.buildActivity(ChatUiActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        Thread.sleep(500);
        assertTrue("nothing is sent before the two minutes", server.feedback().isEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (int i = 0; i < 100 && server.feedback().isEmpty(); i++) {
            Thread.sleep(100);
        }
        List<JsonObject> uploads = server.feedback();
        assertEquals(1, uploads.size());
        JsonObject logs = uploads.get(0);
        assertEquals("2001", logs.get("a").getAsString());
        assertEquals("6.0.50", logs.get("appv").getAsString());
        assertTrue(logs.toString(), logs.get("file:file").getAsString().startsWith("log_")); // the zip of the log folder
    }
}
