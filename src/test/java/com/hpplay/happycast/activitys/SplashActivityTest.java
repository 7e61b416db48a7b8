package com.hpplay.happycast.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.hpplay.advertisement.AdApplication;
import com.hpplay.advertisement.ui.fragment.InmobiFragment;
import com.hpplay.appserver.AppServer;
import com.hpplay.chatui.home.ChatUiActivity;
import com.hpplay.common.AgreementData;
import com.hpplay.common.base.BaseApplication;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.common.util.PropertiesUtil;
import com.hpplay.common.util.SpUtils;
import com.hpplay.happycast.R;
import com.hpplay.sdk.source.common.store.Preference;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.time.Duration;

/**
 * The launcher: the agreement popup on first use, then the home; and the first-run feature guide
 * that it opens instead while guide skips remain. The app's server is the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private static AppServer server;
    private static String setting;

    /** Before the app starts, as the start does, so the URLs the app's start computes point at the stand-in. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        setting = System.getProperty(ServerAddress.PROPERTY);
        System.setProperty(ServerAddress.PROPERTY, server.url());
    }

    @Before
    public void clearPreferences() {
        SpUtils.getEdit().clear().commit(); // SpUtils keeps one preferences object for the whole JVM
        Preference.getInstance().remove("key_app_start_ad_switch"); // so does Preference
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        if (setting == null) System.clearProperty(ServerAddress.PROPERTY);
        else System.setProperty(ServerAddress.PROPERTY, setting);
    }

    /**
     * A user who has been through the guide as often as the app config allows (3) meets the upgraded
     * agreement (6.0 over the 5.0 agreed before): agreeing stores its version and, 500 ms later, opens the home.
     */
    @Test
    public void agreeingOpensTheHome() {
        SpUtils.putBoolean("isFirstUse", false);
        SpUtils.putInt("guide_skip_count", 3);
        SplashActivity splash = startAndAgree();

        assertEquals(PropertiesUtil.getProperties(AgreementData.USER_AGREEMENT_VER),
                SpUtils.getString(AgreementData.USER_AGREEMENT_VER, ""));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ChatUiActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * On the first run, with one guide showing allowed, agreeing opens the guide (counted), whose own agreement
     * then opens the tabbed home.
     */
    @Test
    public void firstRunGuideOpensTheTabbedHome() {
        SpUtils.putInt("max_skip_count", 1);
        Intent toGuide = shadowOf(startAndAgree()).getNextStartedActivity();
        assertFalse(SpUtils.getBoolean("isFirstUse", true));
        assertEquals(GuideActivity.class.getName(), toGuide.getComponent().getClassName());
        assertEquals(1, SpUtils.getInt("guide_skip_count", 0));

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, toGuide).setup()
                .windowFocusChanged(true).get();
        TextView agreementLink = guide.findViewById(R.id.guide_user_agreement_click_tv);
        assertEquals("《" + guide.getString(R.string.user_agreement) + "》", agreementLink.getText().toString());
        agree(guide);

        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    /**
     * With the cloud's start-ad switch on, a returning user without the ad-free right (the rights server's answer)
     * waits on the launcher for its splash ad; the ad network has none (its strategy server is the stand-in), and the
     * ad's error, before the 5 s timeout, takes the launcher on to the home.
     */
    @Test
    public void noSplashAdGoesOnToTheHome() throws Exception {
        SpUtils.putBoolean("isFirstUse", false);
        SpUtils.putInt("guide_skip_count", 3);
        AgreementData.getThis().mark();
        Preference.getInstance().put("key_app_start_ad_switch", 1); // the cloud's switch: nothing built writes it
        new AdApplication().onCreate((BaseApplication) ApplicationProvider.getApplicationContext()); // a returning user's start inits the ad SDK
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(ApplicationProvider.getApplicationContext(), SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        long end = System.currentTimeMillis() + 20000;
        while (!splash.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); // the clock stands still: no timeout
            Thread.sleep(20);
        }
        assertTrue(splash.isFinishing());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_container).getVisibility()); // no ad was shown
        assertEquals(ChatUiActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The other splash page (nothing in the app opens it: started here): a returning user's SSP ad (LeboFragment)
     * shows at once, and the server's ad config, which puts InMobi first ("2,1"), adds InmobiFragment; neither stand-in
     * has an ad, so no skip button shows and after a second the page goes on to the home's route.
     */
    @Test
    public void adSplashWithoutAnAdGoesOnToTheHome() throws Exception {
        SpUtils.putBoolean("isFirstUse", false);
        com.hpplay.advertisement.SplashActivity splash =
                Robolectric.buildActivity(com.hpplay.advertisement.SplashActivity.class).setup().get();
        Fragment inmobi = null;
        long end = System.currentTimeMillis() + 20000;
        while (inmobi == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle(); // the clock stands still while the config is fetched
            for (Fragment fragment : splash.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof InmobiFragment) inmobi = fragment;
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, ((ViewGroup) inmobi.requireView().findViewById(R.id.ad_view)).getChildCount());
        assertEquals(View.GONE, splash.findViewById(R.id.countdown_tv).getVisibility()); // no ad, no skip button
        assertTrue(splash.isFinishing());
        Application app = ApplicationProvider.getApplicationContext();
        assertEquals(HomePageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Starts the splash as the launcher does, gives it window focus and agrees to the agreement popup. */
    private static SplashActivity startAndAgree() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(ApplicationProvider.getApplicationContext(), SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup()
                .windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse("the agreement holds the splash", splash.isFinishing());
        agree(splash);
        return splash;
    }

    /** Taps "agree and continue" on the agreement popup that the activity shows. */
    private static void agree(Activity activity) {
        Application app = ApplicationProvider.getApplicationContext();
        PopupWindow agreement = shadowOf(app).getLatestPopupWindow();
        assertTrue(agreement.isShowing());
        Button agree = agreement.getContentView().findViewById(R.id.tips_window_btn_2);
        assertEquals(activity.getString(R.string.agree_and_continue), agree.getText().toString());
        agree.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }
}
