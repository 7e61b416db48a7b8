package com.hpplay.happycast.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.bytedance.sdk.commonsdk.biz.proguard.fl.EasyFloatHelper;
import com.hpplay.appserver.AppServer;
import com.hpplay.arouter.ARouterConstant;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.AppConfig;
import com.hpplay.common.listeners.ServiceInfoParseListener;
import com.hpplay.common.manager.PassMsgManager;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.common.util.SpUtils;
import com.hpplay.happycast.PageSteps;
import com.hpplay.happycast.R;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.tvreceiver.TvReceiver;

import java.lang.reflect.Method;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

/** When the device list finds no TV, the AI assistant's panel opens on its page of the app's server. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListAiPanelTest {

    private AppServer server;

    @After
    public void tearDown() {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    @Test
    public void withNoTvFoundTheAiPanelOpens() throws Exception {
        DeviceListActivity page = openDeviceList(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        View panel = page.findViewById(R.id.ai_webview_root);
        assertEquals(View.GONE, panel.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // the search gives up after 5 s

        assertEquals(View.VISIBLE, panel.getVisibility());
        android.webkit.WebView web = page.findViewById(R.id.ai_webview);
        assertEquals(server.url() + "/h5/ai.html", shadowOf(web).getLastLoadedUrl());
        assertFalse(EasyFloatHelper.isShow(DeviceListActivity.TAG)); // the float ball hides while the panel is open

        // the page's close button, through its JavaScript bridge: the panel goes and the float ball comes back
        Object bridge = shadowOf(web).getJavascriptInterface("JavaScriptHandler");
        Method close = bridge.getClass().getMethod("closeAIAssistantPage", String.class);
        close.setAccessible(true);
        close.invoke(bridge, "{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(EasyFloatHelper.isShow(DeviceListActivity.TAG));

        // the page's "close the list" closes the device list
        Method closeList = bridge.getClass().getMethod("closeDevicesListView", String.class);
        closeList.setAccessible(true);
        closeList.invoke(bridge, "{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    /** The panel needs the microphone: asked for it and refused, the page says where to turn it on. */
    @Test
    public void withTheMicrophoneRefusedThePageSaysWhereToAllowIt() throws Exception {
        DeviceListActivity page = openDeviceList(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // no TV: the panel asks for the microphone
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED}); // the user refuses

        assertEquals(View.GONE, page.findViewById(R.id.ai_webview_root).getVisibility());
        Robolectric.buildActivity(AppSettingsDialogHolderActivity.class, shadowOf(page).getNextStartedActivity()).setup();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("请在手机设置中打开麦克风权限", message.getText().toString());
    }

    /** A TV's name and a message from the TV reach the panel's page as they are, an apostrophe in them too. */
    @Test
    public void aTvNameWithAnApostropheReachesThePageAsItIs() throws Exception {
        DeviceListActivity page = openDeviceList(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // no TV found: the panel opens
        WebView web = page.findViewById(R.id.ai_webview);
        try (TvReceiver tv = TvReceiver.start("Bob's TV")) {
            LelinkServiceInfo[] found = new LelinkServiceInfo[1];
            SDKManager.getInstance().castByQRCode("https://cast-link.example/qr?u=tv-1&n=Bob%27s%20TV&ip=" + tv.getHost()
                    + "&lelinkport=" + tv.getPort(), new ServiceInfoParseListener() {
                        @Override
                        public void onParseResult(int code, LelinkServiceInfo info) {
                            found[0] = info;
                        }
                    });
            PageSteps.await(() -> found[0] != null);
            SDKManager.getInstance().connect(found[0], 1);
            PageSteps.await(() -> SDKManager.getInstance().getOnConnectServiceInfo() != null);

            Object bridge = shadowOf(web).getJavascriptInterface("JavaScriptHandler");
            Method disconnect = bridge.getClass().getMethod("disconnectDevice", String.class);
            disconnect.setAccessible(true);
            disconnect.invoke(bridge, "{}"); // the page's disconnect
            assertEquals("Bob's TV", sentToPage(web, "connectionStatusChanged", "deviceName"));
        }
        PassMsgManager.Companion.getInstance().dispatchMessage(0x60001FF, "{\"text\":\"Bob's TV is on\"}");
        assertEquals("Bob's TV is on", sentToPage(web, "transferAIAgentIM", "text"));
    }

    /** A link of the panel's page to another site opens in the browser; the app's own pages stay in the panel. */
    @Test
    public void aLinkToAnotherSiteOpensInTheBrowser() throws Exception {
        DeviceListActivity page = openDeviceList(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // no TV found: the panel opens
        WebView web = page.findViewById(R.id.ai_webview);
        while (shadowOf(page).getNextStartedActivity() != null) {
            // what the list opened before
        }

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link("https://news.example/today")));
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://news.example/today", browser.getDataString());
        assertEquals(server.url() + "/h5/ai.html", shadowOf(web).getLastLoadedUrl());
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link(server.url() + "/h5/help-center.html")));
    }

    /** The key's value in the page's script call of that name, once one carried it (its argument, a string of JSON, read as the page reads it). */
    private static String sentToPage(WebView web, String function, String key) throws Exception {
        return PageSteps.await(() -> {
            String last = shadowOf(web).getLastEvaluatedJavascript();
            try {
                return last == null || !last.startsWith(function + "(") ? null
                        : new JSONObject((String) new JSONTokener(last.substring(function.length() + 1, last.length() - 1)).nextValue()).optString(key, null);
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** A tap on a link of the page, as the WebView hands it to its client. */
    private static WebResourceRequest link(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /** Opens the device list by its route, with the assistant turned on by the app's config from the server stand-in. */
    private DeviceListActivity openDeviceList(String... granted) throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(granted);
        AppConfig.init(); // the app's config turns the assistant on
        long end = System.currentTimeMillis() + 30000;
        while (SpUtils.getInt("key_ai_assistant", 0) != 1) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        ARouterUtils.navigation(ARouterConstant.DEVICE_LIST_PAGE);
        return Robolectric.buildActivity(DeviceListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }
}
