package com.hpplay.happycast.activitys;

import static com.hpplay.happycast.PageSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.hpplay.appserver.AppServer;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.common.util.Utils;
import com.hpplay.event.LeboEvent;
import com.hpplay.happycast.R;
import com.hpplay.happycast.search.SearchActivity;
import com.hpplay.happycast.search.SearchVideosTest;
import com.hpplay.helper.MirrorHelper;
import com.hpplay.helper.ResourceEventHelper;
import com.hpplay.member.dialog.guard.MemberGuardDialog;
import com.hpplay.net.base.ResourceDataBaseBean;
import com.hpplay.sdk.source.protocol.CaptureBridge;
import com.hpplay.tvreceiver.TvReceiver;
import com.hpplay.ui.vipGuard.AccountStateEvent;
import com.hpplay.ui.vipGuard.VipGuardBanner;

import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A paid feature used without membership meets the membership gate where the app shows it. */
@RunWith(RobolectricTestRunner.class)
public class MemberGateTest {
    private static AppServer server;
    private TvReceiver tv;

    /** Before the app starts, so its base URLs point at the server stand-in. */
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

    @After
    public void closeTv() throws Exception {
        if (tv != null) {
            tv.close();
        }
    }

    /**
     * On the casting page of a mirror to the TV, switching its resolution is a member's right: the rights server
     * answers that this user has none, so the page offers membership (the server's text) instead of the resolution
     * choice, and the offer's button opens the cashier for the casting page's scene.
     */
    @Test
    public void switchingTheResolutionWithoutMembershipOffersMembership() throws Exception {
        tv = TvReceiver.start("Living Room");
        SearchVideosTest.signIn(server); // an account of the server's, without membership
        MirrorScreenActivity page = MirrorFromHomeTest.mirrorFromHome(tv);
        Application app = ApplicationProvider.getApplicationContext();
        Utils.clearClickTime();
        page.findViewById(R.id.rlSwitchResolution).performClick();
        PopupWindow[] offer = new PopupWindow[1];
        await(() -> (offer[0] = shadowOf(app).getLatestPopupWindow()) != null
                && offer[0].getContentView().findViewById(R.id.buy_vip_tv) != null);
        TextView buy = offer[0].getContentView().findViewById(R.id.buy_vip_tv);
        await(() -> "开通会员 高清投屏".contentEquals(buy.getText()));
        assertNull("no resolution choice without the right",
                page.getSupportFragmentManager().findFragmentByTag("MirrorResolutionSwitchDialog"));

        buy.performClick();
        assertFalse(offer[0].isShowing());
        Intent[] cashier = new Intent[1];
        await(() -> (cashier[0] = shadowOf(app).getNextStartedActivity()) != null
                && MemberActivity.class.getName().equals(cashier[0].getComponent().getClassName()));
        JSONObject scene = new JSONObject(cashier[0].getStringExtra("function"));
        assertEquals("cast_page", scene.getString("pid"));
        assertEquals(3001, scene.getInt("vip_contact_point"));
    }

    /**
     * A member (granted by the test's call to the server) mirroring to the TV chooses a custom resolution from the
     * casting page: an empty bit rate is refused with a message; entered, it is what the mirror's capture then uses.
     */
    @Test
    @Config(instrumentedPackages = "com.hpplay.waterrabbit.view.dialog") // own sandbox: the mirror session is process-wide
    public void aMembersCustomResolutionIsWhatTheMirrorUses() throws Exception {
        tv = TvReceiver.start("Living Room");
        SearchVideosTest.signIn(server);
        MirrorScreenActivity page = MirrorFromHomeTest.mirrorFromHome(tv);
        server.grantMembership("13800000001", "1", "2027-06-30", false, 4);
        Thread.sleep(600); // past the page's click guards
        Utils.clearClickTime();
        page.findViewById(R.id.rlSwitchResolution).performClick();
        await(() -> dialogView(page, "MirrorResolutionSwitchDialog") != null);
        dialogView(page, "MirrorResolutionSwitchDialog").findViewById(R.id.groupCustomBg).performClick();
        await(() -> dialogView(page, "MirrorResolutionCustomDialog") != null);
        View custom = dialogView(page, "MirrorResolutionCustomDialog");
        custom.findViewById(R.id.tvAction).performClick();
        assertEquals("请输入1-20之间的整数", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(com.hpplay.common.R.id.hint_text_Tv)).getText().toString());

        ((EditText) custom.findViewById(R.id.etBitValue)).setText("8");
        custom.findViewById(R.id.tvAction).performClick();
        assertEquals(new MirrorHelper.CustomResolution(1280, 720, 30, 8), MirrorHelper.INSTANCE.getCustomResolution());
        assertEquals(8 * 1024 * 1024, CaptureBridge.getInstance().getBitrate());
    }

    private static View dialogView(MirrorScreenActivity page, String tag) {
        Fragment dialog = page.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog == null ? null : dialog.getView();
    }

    /**
     * A web video opened while the phone mirrors to the TV: the browser page checks the mirror right, the rights server
     * answers that this user has none, so the page shows the membership guard of the LAN mirror, its two buttons with
     * their words and the right it needs coloured; its open-membership button opens the cashier, and the guard, closed, ends the mirror on the TV.
     */
    @Test
    @Config(instrumentedPackages = "com.hpplay.happycast.search") // own sandbox: the mirror session is process-wide
    public void aWebVideoOpenedWhileMirroringWithoutMembershipShowsTheMirrorGuard() throws Exception {
        tv = TvReceiver.start("Living Room");
        SearchVideosTest.signIn(server); // an account of the server's, without membership
        MirrorFromHomeTest.mirrorFromHome(tv);
        Application app = ApplicationProvider.getApplicationContext();
        ResourceDataBaseBean resource = new ResourceDataBaseBean(); // a server resource of the video kind
        resource.eventType = 1;
        resource.code = "web_video";
        resource.eventBody = "https://video.castvendor.example/show/ocean/2.html";
        ResourceEventHelper.INSTANCE.jumpByEvent(resource);
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && SearchActivity.class.getName().equals(started[0].getComponent().getClassName()));
        Robolectric.buildActivity(SearchActivity.class, started[0]).setup();
        await(() -> ShadowDialog.getLatestDialog() instanceof MemberGuardDialog && ShadowDialog.getLatestDialog().isShowing());
        MemberGuardDialog guard = (MemberGuardDialog) ShadowDialog.getLatestDialog();
        assertEquals("本地投屏", ((TextView) guard.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("取消", ((TextView) guard.findViewById(R.id.tvCancel)).getText().toString());
        assertEquals("开通会员", ((TextView) guard.findViewById(R.id.tvOpenVip)).getText().toString());
        Spanned desc = (Spanned) ((TextView) guard.findViewById(R.id.tvDesc)).getText();
        ForegroundColorSpan right = desc.getSpans(0, desc.length(), ForegroundColorSpan.class)[0];
        assertEquals("会员", desc.subSequence(desc.getSpanStart(right), desc.getSpanEnd(right)).toString()); // the right is coloured

        guard.findViewById(R.id.btnOpenVip).performClick();
        assertFalse(guard.isShowing());
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && MemberActivity.class.getName().equals(started[0].getComponent().getClassName()));
        await(() -> !tv.isMirroring());
    }

    /**
     * While a free trial of the mirror runs, the browser page's guard counts it down: the time left that the trial's
     * timer posts each second shows as hours, minutes and seconds beside the guard's open-membership action.
     */
    @Test
    public void aFreeTrialsTimeLeftShowsOnTheBrowsersGuard() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ActivityController<SearchActivity> page =
                Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)).setup();
        View guard = page.get().findViewById(R.id.vipGuard);

        LeboEvent.getDefault().post(new AccountStateEvent(VipGuardBanner.Companion.getEVENT_DATA_FREE_TIME(), 3725L, false));
        await(() -> guard.getVisibility() == View.VISIBLE);
        assertEquals("01:02:05", text(guard, R.id.tvHour) + ":" + text(guard, R.id.tvMinute) + ":" + text(guard, R.id.tvSecond));
        assertEquals("开通会员", text(guard, R.id.btnAction));
        page.pause().stop().destroy(); // the page, left open, would start a cast on the next test's connect
    }

    private static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }
}
