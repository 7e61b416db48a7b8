package com.hpplay.happycast.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hpplay.appserver.AppServer;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.chatui.home.ChatUiActivity;
import com.hpplay.chatui.home.LegacyAuth;
import com.hpplay.cls.plugin.network_diagnosis.NetDiagnosisManager;
import com.hpplay.common.AppConfig;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.happycast.R;
import com.hpplay.sdk.source.common.store.Preference;
import com.hpplay.view.popupwindow.NetworkCheckPopWindow;

import java.net.URI;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The cast-environment check of the settings the drawer opens, and the network check the legacy home's top bar opens. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.hpplay.cls") // own sandbox: the probe settings are process-wide
public class CastCheckActivityTest {

    @Test
    public void settingsCheckShowsTheDeviceAndTheNetworkCheckProbesThisMachine() throws Exception {
        AppServer server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
        try {
            // the probe setting points the diagnosis targets at this machine (the TCP probe at the server's port)
            Preference.getInstance().put("key_net_probe_config", "{\"switch\":\"1\",\"pingDomain\":\"127.0.0.1\","
                    + "\"tcpPingDomain\":\"127.0.0.1\",\"tcpPingPort\":\"" + URI.create(server.url()).getPort()
                    + "\",\"pingCount\":\"1\",\"overallInterval\":\"30\",\"minInterval\":\"10\"}");
            AppConfig.init(); // the agreement was accepted
            // the home's first show sets up the diagnosis from the setting
            ChatUiActivity home = Robolectric.buildActivity(ChatUiActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            // the drawer's "settings", then "system check"
            LegacyAuth.INSTANCE.openSetting(home);
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next(SettingActivity.class)).setup().get();
            settings.findViewById(R.id.mv_system_check).performClick();
            CastCheckActivity check = Robolectric.buildActivity(CastCheckActivity.class, next(CastCheckActivity.class)).setup().get();
            ViewGroup root = check.findViewById(R.id.root_view);
            ViewGroup rows = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
            assertEquals(10, rows.getChildCount());
            assertEquals("：" + Build.MANUFACTURER + " / " + Build.MODEL, value(rows, 3));

            // the legacy home (opened by its route, as the splash does): its top bar's "check network" opens the
            // network check; "check" probes the targets
            ARouterUtils.navigation("/app/HomePageActivity");
            HomePageActivity legacy = Robolectric.buildActivity(HomePageActivity.class, next(HomePageActivity.class)).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ViewPager pager = legacy.findViewById(R.id.home_page_viewpager);
            View top = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView()
                    .findViewById(R.id.top_container);
            top.findViewById(R.id.check_network_tv).performClick();
            PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(window instanceof NetworkCheckPopWindow && window.isShowing());
            View content = window.getContentView();
            // a check while the home's periodic probe still runs is answered with its last result: let it finish
            await(() -> NetDiagnosisManager.getInstance().getLastPingResult() != null);
            content.findViewById(R.id.check_tv).performClick();
            await(() -> content.findViewById(R.id.check_result_layout).getVisibility() == View.VISIBLE);
            // the TCP probe reached the server on 127.0.0.1 (the ICMP one may be lost where no ping tool runs)
            String loss = ((TextView) content.findViewById(R.id.cloud_pack_loss_tv)).getText().toString();
            assertTrue(loss, loss.matches("\\d+%") && Integer.parseInt(loss.replace("%", "")) <= 50);
            assertEquals(loss, NetDiagnosisManager.getInstance().getLastPingResult().lossRate + "%");
        } finally {
            NetDiagnosisManager.getInstance().stopGlobalPingTask();
            System.clearProperty(ServerAddress.PROPERTY);
            server.stop();
        }
    }

    /** The next page started, skipping others the homes started meanwhile. */
    private static Intent next(Class<?> page) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(page.getSimpleName() + " was not opened", intent);
        } while (!page.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static String value(ViewGroup rows, int row) {
        return ((TextView) ((ViewGroup) rows.getChildAt(row)).getChildAt(1)).getText().toString();
    }
}
