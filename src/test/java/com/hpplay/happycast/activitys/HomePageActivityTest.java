package com.hpplay.happycast.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession;
import com.hpplay.appserver.AppServer;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.chatui.home.LegacyAuth;
import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.entity.MsgLoginEntity;
import com.hpplay.happycast.fragment.CastFragment;
import com.hpplay.happycast.fragment.HomeVideoFragment;
import com.hpplay.happycast.fragment.MineFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The legacy tabbed home, opened by its route "/app/HomePageActivity", against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {
    private AppServer server;
    private String setting;

    @Before
    public void startServer() throws Exception {
        startServer(Paths.get(AppServer.DATA_DIR));
    }

    private void startServer(Path data) throws Exception {
        if (server != null) server.stop();
        server = AppServer.start(data);
        if (setting == null) setting = String.valueOf(System.getProperty(ServerAddress.PROPERTY));
        System.setProperty(ServerAddress.PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        if (setting.equals("null")) System.clearProperty(ServerAddress.PROPERTY);
        else System.setProperty(ServerAddress.PROPERTY, setting);
    }

    /** Signed in, the bottom bar's Video and Mine tabs show their fragments in the pager; Cast is shown first. */
    @Test
    public void bottomTabsShowTheirFragments() throws Exception {
        signIn();
        HomePageActivity home = openHome();
        ViewPager pager = home.findViewById(R.id.home_page_viewpager);
        assertTrue(shown(pager) instanceof CastFragment);

        home.bottomNavigation.findViewById(R.id.tab_1).performClick();
        idle();
        assertTrue(shown(pager) instanceof HomeVideoFragment);
        home.bottomNavigation.findViewById(R.id.tab_3).performClick();
        idle();
        assertTrue(shown(pager) instanceof MineFragment);
    }

    /** Not signed in, a press on the Video tab keeps the Cast tab and asks for the sign-in. */
    @Test
    public void aTabPressWithoutSignInStaysOnCast() throws Exception {
        SpUtils.putBoolean("is_login", false);
        HomePageActivity home = openHome();
        ViewPager pager = home.findViewById(R.id.home_page_viewpager);
        shadowOf(home.getApplication()).clearNextStartedActivities();

        home.bottomNavigation.findViewById(R.id.tab_1).performClick();
        idle();
        assertTrue(shown(pager) instanceof CastFragment);
        assertEquals(R.id.tab_0, home.bottomNavigation.getSelectedItemId());
        assertNotNull("no sign-in screen", shadowOf(home.getApplication()).getNextStartedActivity());
    }

    /** Opens the home as the splash screen does, by its route, and lets its start-up requests answer. */
    private static HomePageActivity openHome() {
        Application app = ApplicationProvider.getApplicationContext();
        // the splash screen's agreement, accepted before the home opens, loads the session
        AppSession.getInstance().loadSession();
        ARouterUtils.navigation("/app/HomePageActivity");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), intent.getComponent().getClassName());
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, intent).setup().get();
        for (int i = 0; i < 30; i++) {
            idle();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
        return home;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The pager's current fragment, which the pager marks as the visible one. */
    private static Fragment shown(ViewPager pager) {
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertTrue(fragment.getUserVisibleHint());
        return fragment;
    }

    /** Signs in with the code the server stand-in texted, as the SMS login does, and stores the token as the app does. */
    private void signIn() throws Exception {
        String mobile = "13800000000";
        call(AppUrl.NEW_MOBILE_LOGIN_CODE + "t/uid/d1/appid/1/mobile/" + mobile, null);
        String body = new JSONObject().put("mobile", mobile).put("uid", "d1").put("appid", "1")
                .put("username", mobile).put("validcode", server.sentCode(mobile)).toString();
        MsgLoginEntity login = Utils.parseResult(call(AppUrl.MOBILE_LOGIN, body), MsgLoginEntity.class);
        assertTrue(login.isSuccess());
        LegacyAuth.INSTANCE.persistCredentials(login.getData().getToken());
        assertFalse(login.getData().getToken().isEmpty());
    }

    private static AsyncHttpParameter call(String url, String body) throws Exception {
        AsyncHttpParameter parameter = new AsyncHttpParameter(ServerAddress.of(url), body);
        if (body != null) parameter.in.requestMethod = 1;
        CountDownLatch done = new CountDownLatch(1);
        AsyncManager.getInstance().exeHttpTask(parameter, result -> done.countDown());
        assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
        return parameter;
    }
}
