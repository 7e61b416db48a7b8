package com.hpplay.happycast.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.appserver.AppServer;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.happycast.R;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.tvreceiver.TvReceiver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/** The TV's setting codes: scanned, they open the rename and private-mode pages, whose results reach the TV and the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditTvScreensTest {
    private static AppServer server;
    private TvReceiver tv;

    /** One server for the class, set before the app starts: the app builds its server URLs once. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
    }

    @Before
    public void start() throws Exception {
        tv = TvReceiver.start("Living Room");
    }

    @After
    public void stop() throws Exception {
        tv.close();
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    /** With the TV connected, its rename code opens the page with the TV's name; the typed name goes to the TV (pass type 4001). */
    @Test
    public void renamesTheConnectedTv() throws Exception {
        connect();
        EditTvNameActivity page = scan("8", EditTvNameActivity.class);
        EditText name = page.findViewById(R.id.et_tvname);
        assertEquals("Living", name.getHint().toString());

        name.setText("Bedroom");
        page.findViewById(R.id.btn_open).performClick();

        TvReceiver.Request pass = tv.await("POST", "/passthrough", 10000);
        assertNotNull(pass);
        JSONObject json = new JSONObject(new String(pass.body, StandardCharsets.UTF_8));
        assertEquals(4001, json.getInt("passtype"));
        assertEquals("Bedroom", json.getString("name"));
        assertEquals("tv-1", json.getString("uid"));
        assertEquals("修改设备名称成功", toast());
        assertTrue(page.isFinishing());
    }

    /** A name over 8 characters turns the button off with its count; an empty one is refused with a message. */
    @Test
    public void aTooLongOrEmptyNameIsNotSent() throws Exception {
        EditTvNameActivity page = scan("8", EditTvNameActivity.class);
        EditText name = page.findViewById(R.id.et_tvname);
        name.setText("Bedroom12");
        TextView valid = page.findViewById(R.id.valid_tv);
        assertFalse(page.findViewById(R.id.btn_open).isEnabled());
        assertEquals(View.VISIBLE, valid.getVisibility());
        assertEquals("*名称超长(9/8)", valid.getText().toString());

        name.setText("");
        page.findViewById(R.id.btn_open).performClick();
        assertEquals("请输入设备名称", toast());
        assertFalse(page.isFinishing());
    }

    /** The private-mode code opens its page; unticked rules are asked for first; confirmed, the server keeps pattern 2 for the TV. */
    @Test
    public void setsTheTvToPrivateMode() throws Exception {
        EditTvSecurityModelActivity page = scan("9", EditTvSecurityModelActivity.class);
        page.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请阅读并勾选《投屏播控安全管理规范》", toast());
        assertNull(server.workPattern("tv-1"));

        ((CheckBox) page.findViewById(R.id.read_agreement_cb)).setChecked(true);
        Thread.sleep(600); // the base activity drops a second click within 500 ms
        page.findViewById(R.id.btn_confirm).performClick();
        await(page::isFinishing);
        assertEquals(Integer.valueOf(2), server.workPattern("tv-1"));
        assertEquals("已设置为私人模式", toast());
    }

    /** The TV's code, picked as a photo on the home's "scan to connect" page, which parses it; opens the page it routes to. */
    private <T extends Activity> T scan(String lt, Class<T> page) throws Exception {
        ConnectByTvCodeTest.pickPhotoOf(ConnectByTvCodeTest.connectPage(), "http://" + tv.getHost() + ":" + tv.getPort()
                + "/?lt=" + lt + "&uid=tv-1&appid=10086&name=Living");
        Intent[] opened = new Intent[1];
        await(() -> {
            Intent next = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && page.getName().equals(next.getComponent().getClassName())) {
                opened[0] = next;
            }
            return opened[0] != null;
        });
        return Robolectric.buildActivity(page, opened[0]).setup().get();
    }

    /** Adds the TV by its QR link and connects it, as the cast pages do. */
    private void connect() throws Exception {
        LelinkSourceSDK sdk = LelinkSourceSDK.getInstance();
        sdk.bindSdk(ApplicationProvider.getApplicationContext(), "app-key", "app-secret", "user-1", "1.0", success -> { });
        boolean[] connected = new boolean[1];
        sdk.setConnectListener(new IConnectListener() {
            @Override
            public void onConnect(LelinkServiceInfo serviceInfo, int extra) {
                connected[0] = true;
            }

            @Override
            public void onDisconnect(LelinkServiceInfo serviceInfo, int what, int extra) {
            }
        });
        LelinkServiceInfo[] found = new LelinkServiceInfo[1];
        sdk.addQRCodeToLelinkServiceInfo("https://cast-link.example/qr?u=tv-1&n=Living&ip=" + tv.getHost()
                + "&lelinkport=" + tv.getPort(), (code, info) -> found[0] = info);
        sdk.connect(found[0]);
        await(() -> connected[0]);
    }

    /** The text of the app's toast (its own view). */
    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.hpplay.common.R.id.hint_text_Tv)).getText().toString();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
