package com.hpplay.happycast.activitys;

import static com.hpplay.happycast.PageSteps.await;
import static com.hpplay.happycast.PageSteps.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.hpplay.appserver.AppServer;
import com.hpplay.chatui.home.LegacyAuth;
import com.hpplay.common.AppConfig;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.common.util.SpUtils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.fragment.TimePackageBuyFragment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.List;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * My membership: the services the server holds for the account, auto-renewal cancelled; the cloud-mirror time
 * and its time-package purchase, which leaves the order unpaid; the legacy user centre.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberPagesTest {
    private static final String MOBILE = "13900000031";
    private static AppServer server;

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

    /**
     * A member signed for auto-renewal sees the server's services: the one held with its expiry, the others to buy;
     * cancelling auto-renewal from its sheet reaches the server, and the reloaded card no longer offers it. Nothing in
     * the app opens this page (no intent, route or web bridge names it): started here. The drawer's orders and wallet
     * are driven in ChatUiActivityTest.
     */
    @Test
    public void myMembershipShowsTheServersServicesAndCancelsAutoRenewal() throws Exception {
        String token = signIn();
        server.grantMembership(MOBILE, "1", "2027-06-30", true, 4);
        MineMemberActivity page = Robolectric.buildActivity(MineMemberActivity.class).setup().get();
        ViewGroup held = page.findViewById(R.id.member_box_layout);
        ViewGroup offered = page.findViewById(R.id.not_buy_member_box_layout);
        await(() -> held.getChildCount() == 1 && offered.getChildCount() == 1);
        View card = held.getChildAt(0);
        assertEquals("投屏会员", text(card, R.id.member_card_name_tv));
        assertEquals("会员到期时间：2027-06-30", text(card, R.id.member_card_expire_time_tv));
        assertEquals("续费", text(card, R.id.member_card_buy_btn));
        assertEquals("企业会员", text(offered.getChildAt(0), R.id.member_card_name_tv)); // the time package's category is not listed

        card.findViewById(R.id.member_card_continue_fee_tv).performClick();
        Application app = ApplicationProvider.getApplicationContext();
        View sheet = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("25元", text(sheet, R.id.continue_fee_count_tv));
        assertEquals("支付宝支付", text(sheet, R.id.continue_fee_pay_type_tv));
        sheet.findViewById(R.id.cancel_tv).performClick();
        PopupWindow confirm = shadowOf(app).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.cancel_tv).performClick();
        await(() -> held.getChildCount() == 1 && held.getChildAt(0) != card);
        assertEquals("已取消自动续费", toast());
        assertEquals(View.GONE, held.getChildAt(0).findViewById(R.id.member_card_continue_fee_tv).getVisibility());
        JSONObject again = call("/api/rescind-contract-auto-renewals", new JSONObject().put("mtid", "1").put("token", token).toString());
        assertEquals(205, again.getInt("code"));
    }

    /**
     * A member's cloud-mirror time page (none bought yet) offers the server's time packages; paying for the first by
     * Alipay places the order, which stays unpaid, since the payment answers cancelled.
     */
    @Test
    public void timePackagePurchaseLeavesTheOrderUnpaid() throws Exception {
        signIn();
        server.grantMembership(MOBILE, "1", "2027-06-30", false, 4);
        MineMemberActivity member = Robolectric.buildActivity(MineMemberActivity.class).setup().get();
        await(() -> member.findViewById(R.id.mine_member_remainder_time_ll).getVisibility() == View.VISIBLE);
        member.findViewById(R.id.mine_member_detail_tv).performClick();
        Intent intent = shadowOf(member).getNextStartedActivity();
        assertEquals(CloudMirrorTimeActivity.class.getName(), intent.getComponent().getClassName());
        CloudMirrorTimeActivity time = Robolectric.buildActivity(CloudMirrorTimeActivity.class, intent).setup().get();
        assertEquals("云镜像剩余时长:0时0分", text(time.getWindow().getDecorView(), R.id.cloud_mirror_time_tv));

        time.findViewById(R.id.charge_time_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePackageBuyFragment sheet = (TimePackageBuyFragment) time.getSupportFragmentManager().findFragmentByTag("CloudMirrorTimeActivity");
        View view = sheet.getDialog().findViewById(R.id.member_buy_btn).getRootView();
        Button buy = view.findViewById(R.id.member_buy_btn);
        await(() -> "立即支付19.9元".contentEquals(buy.getText()));
        assertEquals(301, sheet.goodsId);
        buy.performClick(); // WeChat Pay, the default, is not installed here
        assertEquals("未安装微信，不能使用微信支付", toast());
        view.findViewById(R.id.member_buy_zfb_pay_rl).performClick();
        buy.performClick();
        assertEquals("请先阅读并同意协议", toast());
        view.findViewById(R.id.member_buy_agreement_ll).performClick();
        buy.performClick();
        await(() -> !server.orders(MOBILE).isEmpty());
        List<JsonObject> orders = server.orders(MOBILE);
        assertEquals(1, orders.size());
        assertEquals(301, orders.get(0).get("pid").getAsInt());
        assertEquals(2, orders.get(0).get("payType").getAsInt());
        assertEquals("APP_GMSC", orders.get(0).get("entryPoint").getAsString());
        assertEquals("unpaid", orders.get(0).get("status").getAsString());
    }

    /** The older pay page (nothing in the app opens it: started here) refuses WeChat Pay, which is not installed. */
    @Test
    public void payPageRefusesWeChatPayWithoutWeChat() {
        PayActivity page = Robolectric.buildActivity(PayActivity.class).setup().get();
        page.findViewById(R.id.appay_btn).performClick();
        assertEquals("不支持微信支付，请升级微信", toast());
    }

    /**
     * A member's user centre, opened from the older home's "me" icon (that home, activitys.MainActivity, is started
     * directly: nothing in the app opens it), shows the server's name and expiry; "my orders" opens the orders.
     */
    @Test
    public void userCentreShowsTheServersMembershipAndOpensTheOrders() throws Exception {
        String token = signIn();
        server.grantMembership(MOBILE, "1", "2027-06-30 23:59:59", false, 4);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the home itself opened at start
        }
        home.findViewById(R.id.mainAboutMeIv).performClick();
        UserCenterActivity page = Robolectric.buildActivity(UserCenterActivity.class, started(home, UserCenterActivity.class)).setup().get();
        TextView name = page.findViewById(R.id.login_content_tv);
        await(() -> MOBILE.contentEquals(name.getText()));
        assertEquals("会员到期时间：2027-06-30", ((TextView) page.findViewById(R.id.login_id_tv)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_vip).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.cl_not_vip).getVisibility());

        page.findViewById(R.id.mv_order).performClick();
        Intent orders = shadowOf(page).getNextStartedActivity();
        assertEquals(MemberActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("我的订单", orders.getStringExtra("h5title"));
        Uri url = Uri.parse(orders.getStringExtra("h5url"));
        assertEquals(token, url.getQueryParameter("token"));
        assertEquals("3", url.getQueryParameter("androidtype"));
    }

    /** Offline, a signed-in user's centre shows the name kept from the last time it was online. */
    @Test
    public void userCentreOfflineShowsTheKeptName() throws Exception {
        signIn();
        SpUtils.putString("nick_name", MOBILE); // as the last visit online kept it
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        UserCenterActivity page = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        assertEquals(MOBILE, ((TextView) page.findViewById(R.id.login_content_tv)).getText().toString());
    }

    /** The text of the app's toast shown last (ToastUtils' own view), or null. */
    private static String toast() {
        if (ShadowToast.getLatestToast() == null) return null;
        return text(ShadowToast.getLatestToast().getView(), com.hpplay.common.R.id.hint_text_Tv);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The user signed in with a code the server texted (the test's own calls), as the app keeps it. */
    private static String signIn() throws Exception {
        AppConfig.init();
        call("/api/new-mobile-login-code/t/uid/d1/appid/1/mobile/" + MOBILE, null);
        String token = call("/api/mobile-login", new JSONObject().put("mobile", MOBILE).put("uid", "d1")
                .put("validcode", server.sentCode(MOBILE)).toString()).getJSONObject("data").getString("token");
        SpUtils.putString("token", token);
        LegacyAuth.INSTANCE.syncHttpAuth(token);
        LegacyAuth.INSTANCE.markLoggedIn();
        return token;
    }

    private static JSONObject call(String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
