/*
 * Exercises the app's ways of opening a page: a deep link handed to the launcher, a tapped push
 * payload, and a resource fetched from a local server. Each is checked through the next intent the
 * app starts, as Robolectric records it. Every test runs against an AppServer that startServer
 * starts and names through a system property, which stopServer then puts back. The helper
 * homePopUpResource fetches a real slot by polling the main looper until the asynchronous callback
 * has answered.
 */
package com.hpplay.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.hpplay.appserver.AppServer;
import com.hpplay.chatui.home.ChatUiActivity;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.happycast.activitys.H5Activity;
import com.hpplay.happycast.activitys.HelpCenterActivity;
import com.hpplay.happycast.activitys.SplashActivity;
import com.hpplay.net.base.AppReSourceDataBean;
import com.hpplay.net.base.ResourceDataBaseBean;
import com.hpplay.net.datasource.AbstractDataSource;
import com.hpplay.net.datasource.CommonDataSource;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

/** A page opened from a deep link, a push payload or a server resource, as the app receives each. */
@RunWith(RobolectricTestRunner.class)
public class OpenPageFromLinkTest {
    private AppServer server;
    private String setting;

    @Before
    public void startServer() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        // Saves any value already set, so stopServer can restore it instead of leaving this
        // server's address behind for later tests.
        setting = System.getProperty(ServerAddress.PROPERTY);
        System.setProperty(ServerAddress.PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        // A null saved value means the property was absent before, and System.setProperty rejects
        // a null value, so it is cleared instead.
        if (setting == null) System.clearProperty(ServerAddress.PROPERTY);
        else System.setProperty(ServerAddress.PROPERTY, setting);
    }

    /** The launcher opened by a "webpage" deep link opens the H5 screen with the link's URL and title. */
    @Test
    public void deepLinkOpensTheWebPage() {
        // The target URL is encoded so its own slashes and query characters stay inside the url
        // parameter instead of splitting the link's query.
        Uri link = Uri.parse("happycast://open/deeplink?page=webpage&title=Help&url="
                + Uri.encode(server.url() + "/h5/policy.html"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();

        // setup() has run the launcher's whole start, so the redirect is already recorded and can
        // be popped without waiting.
        Intent opened = shadowOf(splash).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals(server.url() + "/h5/policy.html", opened.getStringExtra("h5url"));
        assertEquals("Help", opened.getStringExtra("h5title"));
    }

    /** While the new home is shown, a "help_center" link opened through the launcher opens the help centre from it. */
    @Test
    public void linkOpensHelpCenterFromTheNewHome() {
        ChatUiActivity home = Robolectric.buildActivity(ChatUiActivity.class).setup().get();
        // Drains every intent the home started during its own setup, so the next read from its
        // queue can only be one the link causes.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the home opened at its start
        }
        Uri link = Uri.parse("happycast://open/deeplink?page=help_center");
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup();

        // Read from the home's shadow, not the launcher's: the assertion holds only if the running
        // home is what starts the help centre.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(HelpCenterActivity.class.getName(), opened.getComponent().getClassName());
        // Default 0 tells an absent extra apart from the expected 1.
        assertEquals(1, opened.getIntExtra("WEBVIEW_CONTENT_TYPE_HELP", 0));
    }

    /** A push that the user taps while the app runs: the launcher parses it and opens its URL in the H5 screen. */
    @Test
    public void pushPayloadOpensItsUrl() {
        Intent tap = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .putExtra("rule", MobPushHelper.APP_RULE_VIEW_URL)
                .putExtra("url", server.url() + "/h5/protocol.html");
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, tap);
        // Marked before create so the launcher sees itself as not the task root, as when the app
        // is already running.
        shadowOf(controller.get()).setIsTaskRoot(false);
        SplashActivity splash = controller.create().get();

        Intent opened = shadowOf(splash).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals(server.url() + "/h5/protocol.html", opened.getStringExtra("h5url"));
        assertEquals(7, opened.getIntExtra("type", 0));
        // The launcher finishes once it has handed the push on.
        assertTrue(splash.isFinishing());
    }

    /** The home pop-up's resource from the server: its app-page event opens the H5 screen with the slot's page. */
    @Test
    public void serverResourceJumpsToItsPage() throws Exception {
        ResourceDataBaseBean resource = homePopUpResource();
        // With resource.code equal to "app_home_pop_up", the third argument is
        // "app_home_pop_up,app_home_pop_up", the value read back below as resource_code.
        ResourceEventHelper.INSTANCE.jumpByEvent(resource, "home_page", "app_home_pop_up," + resource.code);

        // The jump is started from the application context, so its intent is read from the
        // application's shadow.
        Intent opened = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals(server.url() + "/h5/member-activity.html", opened.getStringExtra("h5url"));
        assertEquals("会员活动", opened.getStringExtra("h5title"));
        JSONObject function = new JSONObject(opened.getStringExtra("function"));
        assertEquals("app_home_pop_up,app_home_pop_up", function.getString("resource_code"));
        assertEquals("home_page", function.getString("pid"));
    }

    /** A resource whose event type the app does not know jumps nowhere and says so. */
    @Test
    public void unknownEventTypeOpensNothing() {
        ResourceDataBaseBean resource = new ResourceDataBaseBean();
        resource.eventType = 3;
        resource.eventBody = server.url() + "/h5/policy.html";

        // Both trailing arguments are null; the false result and the empty queue below both show
        // that no jump happened.
        assertFalse(ResourceEventHelper.INSTANCE.jumpByEventWithResult(resource, "home_page", null, null));
        assertNull(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The "app_home_pop_up" slot, fetched as the home fetches it. */
    private static ResourceDataBaseBean homePopUpResource() throws InterruptedException {
        // Carries the bean out of the callback, which may run on another thread, so the polling
        // loop sees it.
        AtomicReference<AppReSourceDataBean> answer = new AtomicReference<>();
        CommonDataSource.getInstance().getAppResource("app_home_pop_up",
                new AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {
                    @Override
                    public void onSuccess(AppReSourceDataBean bean) {
                        answer.set(bean);
                    }

                    @Override
                    public void onFail(String msg) {
                        throw new AssertionError(msg);
                    }
                });
        // Polls for up to 20 s: each pass runs the tasks posted to the main looper, where the
        // callback may be delivered, then sleeps 20 ms to let the request progress.
        long deadline = System.currentTimeMillis() + 20_000;
        while (answer.get() == null) {
            assertTrue("no answer", System.currentTimeMillis() < deadline);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull(answer.get().data);
        // Returns the slot's first entry; an empty data list would throw here.
        return answer.get().data.get(0);
    }
}
