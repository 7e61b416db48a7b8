package com.hpplay.happycast.activitys;

import static com.hpplay.happycast.PageSteps.await;
import static com.hpplay.happycast.PageSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import com.hpplay.appserver.AppServer;
import com.hpplay.chatui.home.ChatUiActivity;
import com.hpplay.chatui.home.LegacyAuth;
import com.hpplay.chatui.home.LegacyMember;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.ParseQrCodeEvent;
import com.hpplay.happycast.R;
import com.hpplay.happycast.search.SearchVideosTest;
import com.hpplay.waterrabbit.control.MemberRightController;

import java.nio.file.Paths;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** For a company member: confirming a TV's login code opens the login options, whose choice logs the TV in. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.hpplay.waterrabbit.control") // own sandbox: the member rights are process-wide
public class AuthLoginOptionTest {
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    /**
     * A user the server lists as a company member (the test's grant) confirms a TV's code: the options page opens;
     * choosing the company identity logs the TV in with the account, and the authorisation page closes with success.
     */
    @Test
    public void aCompanyMemberLogsTheTvInThroughTheOptions() throws Exception {
        SearchVideosTest.signIn(server);
        server.grantMembership("13800000001", "3", "2027-06-30", false, 4);
        ChatUiActivity home = Robolectric.buildActivity(ChatUiActivity.class).setup().get();
        LegacyAuth.INSTANCE.syncHttpHeaders(); // what the home's drawer runs for a signed-in user as it opens
        LegacyMember.INSTANCE.refreshRights();
        await(() -> MemberRightController.Companion.getMInstance().isCompanyVip());
        LeboEvent.getDefault().post(new ParseQrCodeEvent("https://cast-link.example/login?lt=6&uid=tv-7&appid=tv-app&source=tv"));
        shadowOf(Looper.getMainLooper()).idle();
        AuthLoginActivity page = Robolectric.buildActivity(AuthLoginActivity.class,
                started(home, AuthLoginActivity.class)).setup().get();
        page.findViewById(R.id.login_agreement_ll).performClick();
        page.findViewById(R.id.btn_login).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));

        Intent open = started(page, AuthLoginOptionActivity.class);
        ActivityController<AuthLoginOptionActivity> options = Robolectric.buildActivity(AuthLoginOptionActivity.class, open).setup();
        options.get().findViewById(R.id.vCompSVipLoginBg).performClick();
        await(() -> options.get().isFinishing());
        assertEquals("13800000001", server.tvLogin("tv-7"));
        shadowOf(page).receiveResult(open, shadowOf(options.get()).getResultCode(), shadowOf(options.get()).getResultIntent());
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("state", false));
    }
}
