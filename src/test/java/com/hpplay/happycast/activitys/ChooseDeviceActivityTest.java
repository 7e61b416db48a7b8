/*
 * Checks the older device chooser on its two tabs against a fresh local server and TV receiver for
 * each test. Before each test the server URL is put into a system property, camera permission is
 * granted, and the config and login state are set; afterwards the property is cleared and the
 * server and receiver are stopped. The search test turns a QR code into a device, places it in the
 * device cache's history, waits for the nested list to show it, and taps it to connect. The code
 * test sets a stored own cast code, checks that entering it is refused with a toast, then enters
 * another code and checks the connecting popup, the error dialog and that no connection exists.
 */
package com.hpplay.happycast.activitys;

import static com.hpplay.happycast.PageSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.hpplay.appserver.AppServer;
import com.hpplay.chatui.home.LegacyAuth;
import com.hpplay.common.AppConfig;
import com.hpplay.common.MyLelinkServiceInfo;
import com.hpplay.common.listeners.ServiceInfoParseListener;
import com.hpplay.common.manager.DeviceCacheManager;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.common.util.SpUtils;
import com.hpplay.happycast.R;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.tvreceiver.TvReceiver;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The older device chooser: its search tab and its cast-code tab. */
@RunWith(RobolectricTestRunner.class)
public class ChooseDeviceActivityTest {

    private AppServer server;
    private TvReceiver tv;

    @Before
    public void start() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
        tv = TvReceiver.start("Living Room");
        Application app = ApplicationProvider.getApplicationContext();
        // Makes the app's permission checks for the camera succeed in this process, with no
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        AppConfig.init();
        LegacyAuth.INSTANCE.markLoggedIn();
    }

    @After
    public void stop() throws Exception {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
        // The receiver is closed last, after the server, because setup started it in every test.
        tv.close();
    }

    /**
     * The search tab lists the devices the manager holds (here the TV cast to before, as the history
     * loads it); tapping its row connects to it and the chooser closes with the result.
     */
    @Test
    public void theSearchTabListsTheTvAndConnectsToTheOneTapped() throws Exception {
        // A one-element array lets the anonymous listener hand back the parsed device, which await
        // then polls for.
        LelinkServiceInfo[] found = new LelinkServiceInfo[1];
        // This QR URL has no remotePort, so the device is resolved from the host and lelinkport
        // alone.
        SDKManager.getInstance().castByQRCode("https://cast-link.example/qr?u=tv-1&n=Living%20Room&ip="
                + tv.getHost() + "&lelinkport=" + tv.getPort(), new ServiceInfoParseListener() {
                    @Override
                    public void onParseResult(int code, LelinkServiceInfo info) {
                        found[0] = info;
                    }
                });
        LelinkServiceInfo info = await(() -> found[0]);
        info.setOnLine(true);
        // The chooser is built before the history is set, so its list only fills in later; that is
        // why the row is awaited below.
        ChooseDeviceActivity page = Robolectric.buildActivity(ChooseDeviceActivity.class).setup().get();
        List<MyLelinkServiceInfo> history = new ArrayList<>();
        history.add(new MyLelinkServiceInfo(info, DeviceCacheManager.HISTORY_DEVICE));
        DeviceCacheManager.getInstance().setHistoryData(history);

        RecyclerView groups = page.findViewById(R.id.fragment_device_recycler_view);
        // Robolectric does not lay views out by itself, so each poll measures and lays out the
        // outer list, then the inner rcv_child list of the first group; a null at either level
        // keeps the wait going.
        View row = await(() -> {
            groups.measure(0, 0);
            groups.layout(0, 0, 1080, 1920);
            RecyclerView rows = groups.getChildCount() > 0 ? groups.getChildAt(0).findViewById(R.id.rcv_child) : null;
            if (rows == null) return null;
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 1920);
            return rows.getChildCount() > 0 ? rows.getChildAt(0) : null;
        });
        assertEquals("Living Room", ((TextView) row.findViewById(R.id.device_name_tv)).getText().toString());
        row.performClick();

        // isFinishing turns true once the tap has connected and the chooser has closed itself.
        await(() -> page.isFinishing() ? true : null);
        // The first connection must be the receiver's host and port, which shows the tapped row
        // led to this device.
        LelinkServiceInfo connected = LelinkSourceSDK.getInstance().getConnectInfos().get(0);
        assertEquals(tv.getHost(), connected.getIp());
        assertEquals(tv.getPort(), connected.getPort());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    /**
     * The cast-code tab refuses the phone's own code before asking anyone; a TV's code goes to the
     * casting SDK, which looks codes up only once its licence succeeded (the stand-in refuses it), so the page
     * reports the failure and nothing connects; the connecting popup shows while it asks.
     */
    @Test
    public void theCodeTabRefusesTheOwnCodeAndAsksThePinServiceForAnother() throws Exception {
        // Stored as this phone's own cast code, so entering the same six digits must be refused on
        // the page before any lookup.
        SpUtils.putString("pin_code_cast", "482915");
        // The action extra 2 opens the chooser on its cast-code tab.
        ChooseDeviceActivity page = Robolectric.buildActivity(ChooseDeviceActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), ChooseDeviceActivity.class).putExtra("action", 2))
                .setup().get();
        // The tab's input is created after setup, so it is polled for rather than looked up once.
        EditText code = await(() -> page.findViewById(R.id.cast_code_et));

        code.setText("482915");
        page.findViewById(R.id.connect_btn).performClick();
        // Runs the posted main-thread work so the refusal toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("不能输入本机的投屏码",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.hint_text_Tv)).getText().toString());

        // past the page's double-tap guard (half a second of the wall clock)
        Thread.sleep(600);
        // Also lets the first tap's pending main-thread work finish before the second code is
        // entered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        code.setText("123456");
        page.findViewById(R.id.connect_btn).performClick();
        // the connecting popup shows while the code is looked up
        PopupWindow connecting = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
        assertTrue(connecting != null && connecting.isShowing());
        assertEquals("正在连接，请稍候",
                ((TextView) connecting.getContentView().findViewById(R.id.content_tv)).getText().toString());
        // Only a showing dialog that has the connect-title view counts, so any other dialog opened
        // meanwhile does not end the wait.
        Dialog error = await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.dialog_connect_title_tv) != null ? d : null;
        });
        assertEquals("系统出错了，请重试一下", ((TextView) error.findViewById(R.id.dialog_connect_title_tv)).getText().toString());
        // The failed lookup must leave the SDK with an empty list of connections.
        assertTrue(LelinkSourceSDK.getInstance().getConnectInfos().isEmpty());
    }
}
