package com.hpplay.happycast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;

import androidx.test.core.app.ApplicationProvider;

import com.caldavel.happlylink.bean.CastDevice;
import com.caldavel.happlylink.bean.LeboTVAppInfo;
import com.hpplay.happycast.util.LeBoRemoteUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Job E8, the linked TV's apps (TVAppActivity): the TV's own apps are listed, its system apps not, and a tapped one opens on the TV. */
@RunWith(RobolectricTestRunner.class)
public class TVAppActivityTest {

    @Test
    public void listsTheTvsUserAppsAndOpensTheTappedOneOnTheTv() throws Exception {
        List<String> launched = new CopyOnWriteArrayList<>();
        // the TV's app server, as the legacy link reaches it on the TV's remote port
        HttpServer tv = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tv.createContext("/", exchange -> {
            String path = exchange.getRequestURI().toString();
            String body = "";
            if (path.contains("/tv/app/SearchInst")) {
                body = "123({\"apps\":[{\"package\":\"com.example.player\",\"ver\":1,\"usr\":\"Player\",\"flag\":\"user\",\"icon\":\"\"},"
                        + "{\"package\":\"com.android.settings\",\"ver\":1,\"usr\":\"Settings\",\"flag\":\"system\",\"icon\":\"\"}]})";
            } else if (path.contains("/tv/app/Launch=")) {
                launched.add(path);
                body = "Launch(TRUE)";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        tv.start();
        try {
            CastDevice device = new CastDevice();
            device.setAirPlayName("Living Room TV");
            device.setDeviceIp("127.0.0.1");
            device.setRemotePort(tv.getAddress().getPort());
            LeBoRemoteUtil.getInstance().serialize(ApplicationProvider.getApplicationContext(), device);

            TVAppActivity activity = Robolectric.buildActivity(TVAppActivity.class).setup().get();
            GridView grid = activity.findViewById(R.id.tv_app_draggridview);
            for (long end = System.currentTimeMillis() + 10000; grid.getAdapter().getCount() == 0 && System.currentTimeMillis() < end; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, grid.getAdapter().getCount());
            assertEquals("Player", ((LeboTVAppInfo) grid.getAdapter().getItem(0)).getUserServer());

            // the page ignores a tap within 2 s of the one before (none yet), counted from boot
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            grid.performItemClick(null, 0, 0);
            for (long end = System.currentTimeMillis() + 10000; ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, launched.size());
            assertTrue(launched.get(0).contains("Launch=com.example.player"));
            assertTrue("no answer shown", ShadowDialog.getLatestDialog().isShowing());
        } finally {
            tv.stop(0);
        }
    }
}
