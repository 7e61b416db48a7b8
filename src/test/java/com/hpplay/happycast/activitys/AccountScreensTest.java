package com.hpplay.happycast.activitys;

import static com.hpplay.happycast.PageSteps.await;
import static com.hpplay.happycast.PageSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.sdk.commonsdk.biz.proguard.jsbridge.JsBridge;
import com.google.gson.JsonObject;
import com.hpplay.appserver.AppServer;
import com.hpplay.arouter.ARouterConstant;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.chatui.home.ChatUiActivity;
import com.hpplay.chatui.home.LegacyAuth;
import com.hpplay.common.AppConfig;
import com.hpplay.common.SPConstant;
import com.hpplay.common.activityevent.PageController;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.common.util.SpUtils;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.LogoutEvent;
import com.hpplay.event.ParseQrCodeEvent;
import com.hpplay.enterprise.EnterPriseMainActivity;
import com.hpplay.enterprise.activitys.EnterPriseBuyActivity;
import com.hpplay.enterprise.activitys.EnterPriseEditActivity;
import com.hpplay.enterprise.activitys.EnterPriseInfoActivity;
import com.hpplay.enterprise.activitys.EnterPriseMsgActivity;
import com.hpplay.enterprise.activitys.EnterPriseMsgDetailActivity;
import com.hpplay.enterprise.activitys.EnterpriseDeviceInfoActivity;
import com.hpplay.enterprise.activitys.InvoiceAssociateOrderActivity;
import com.hpplay.enterprise.activitys.InvoiceDetailActivity;
import com.hpplay.enterprise.activitys.InvoiceHistoryActivity;
import com.hpplay.enterprise.activitys.InvoiceRecordActivity;
import com.hpplay.enterprise.activitys.LicenseActivity;
import com.hpplay.enterprise.adapter.InvoiceRecordsAdapter;
import com.hpplay.enterprise.beans.EnterpriseMsg;
import com.hpplay.happycast.R;
import com.hpplay.happycast.model.entity.LoginDevice;
import com.hpplay.pay.PayConstants;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * What a signed-in user does: a TV logged in by scanning its code, another device signed out and this one by a login elsewhere, teen mode
 * closed, buying the VIP, the enterprise home, its licences and their purchase, its notices and invoices.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private static final String MOBILE = "13900000000";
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

    /** The code a TV shows, scanned on the home, opens the authorisation page; confirming logs the TV in. */
    @Test
    public void scanningATvLoginCodeLogsTheTvIn() throws Exception {
        signIn();
        ChatUiActivity home = Robolectric.buildActivity(ChatUiActivity.class).setup().get();
        // what the connect page posts once it has read the code
        LeboEvent.getDefault().post(new ParseQrCodeEvent("https://cast-link.example/login?lt=6&uid=tv-7&appid=tv-app&source=tv"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(AuthLoginActivity.class.getName(), open.getComponent().getClassName());
        AuthLoginActivity page = Robolectric.buildActivity(AuthLoginActivity.class, open).setup().get();

        page.findViewById(R.id.login_agreement_ll).performClick();
        page.findViewById(R.id.btn_login).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        await(() -> ((TextView) page.findViewById(R.id.tv_login_status)).getText().toString().equals("电视登录成功"));
        assertEquals(MOBILE, server.tvLogin("tv-7"));
    }

    /** With teen mode on, the settings' teen-mode page closes it only with its password. */
    @Test
    public void teenModeClosesWithItsPassword() throws Exception {
        String token = signIn();
        call("/api/new-mobile-login-code/t/uid/d1/appid/1/mobile/" + MOBILE, null);
        call("/api/teen-mode-on-v2", new JSONObject().put("token", token).put("securityPhone", MOBILE)
                .put("verificationCode", server.sentCode(MOBILE)).put("pwd", "1234").toString());
        SpUtils.putBoolean("user_young_model", true);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.mv_young_setting).performClick();
        YoungModelActivity page = Robolectric.buildActivity(YoungModelActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        page.findViewById(R.id.btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        EditText password = page.findViewById(R.id.verify_et);
        password.setText("0000");
        await(() -> ShadowToast.getLatestToast() != null && "密码错误".equals(((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(com.hpplay.common.R.id.hint_text_Tv)).getText().toString()));
        assertTrue(SpUtils.getBoolean("user_young_model", false));
        password.setText("1234");
        await(() -> !SpUtils.getBoolean("user_young_model", true));
        assertEquals(View.VISIBLE, page.findViewById(R.id.successView).getVisibility());
        assertEquals(0, call("/api/get-user-info/" + token, null).getJSONObject("data").getInt("isTeenMode"));
    }

    /** The home drawer's device management lists the account's devices, this one first; quitting the other one signs it out. */
    @Test
    public void quittingAnotherDeviceSignsItOut() throws Exception {
        signIn();
        call("/api/new-mobile-login-code/t/uid/d2/appid/1/mobile/" + MOBILE, null);
        String other = call("/api/mobile-login", new JSONObject().put("mobile", MOBILE).put("uid", "d2")
                .put("validcode", server.sentCode(MOBILE)).toString()).getJSONObject("data").getString("token");
        ChatUiActivity home = Robolectric.buildActivity(ChatUiActivity.class).setup().get();
        LegacyAuth.INSTANCE.openLoginDeviceManager(home); // the drawer's device-management entry
        LoginDeviceManagerActivity page = Robolectric.buildActivity(LoginDeviceManagerActivity.class,
                started(home, LoginDeviceManagerActivity.class)).setup().get();
        RecyclerView list = page.findViewById(R.id.rvList);
        await(() -> list.getAdapter().getItemCount() >= 2 && list.getChildCount() == list.getAdapter().getItemCount());
        int devices = list.getChildCount();
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tvCurrentFlag).getVisibility());

        for (int i = 0; i < devices; i++) {
            View quit = list.getChildAt(i).findViewById(R.id.tvQuit);
            if ("d2".equals(((LoginDevice) quit.getTag()).uid)) quit.performClick();
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSave).performClick();
        await(() -> list.getAdapter().getItemCount() == devices - 1);
        assertEquals(401, call("/api/get-user-info/" + other, null).getInt("code"));
    }

    /** Signed in on another device, the home says so (as PassMsgManager posts it) and this one is signed out. */
    @Test
    public void signedInElsewhereTheHomeSignsThisDeviceOut() throws Exception {
        signIn();
        ChatUiActivity home = Robolectric.buildActivity(ChatUiActivity.class).setup().get();
        LeboEvent.getDefault().post(new LogoutEvent(1, "您的账号已在另一台设备登录"));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("您的账号已在另一台设备登录", ((TextView) notice.findViewById(com.hpplay.common.R.id.tv_content)).getText().toString());
        assertFalse(LegacyAuth.INSTANCE.isLoggedIn());
        notice.findViewById(com.hpplay.common.R.id.tv_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The drawer's membership entry opens the server's cashier page; its pay button (the page's script, which
     * Robolectric does not run, is played here) places an unpaid order, and the payment stand-in answers cancelled.
     */
    @Test
    public void theCashierOrdersAndThePaymentStaysUnpaid() throws Exception {
        signIn();
        PageController.startCashier(null, null, null, 0); // DrawerDest.MEMBERSHIP
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MemberActivity page = Robolectric.buildActivity(MemberActivity.class, open).setup().get();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.web_view));
        String html = get(web.getLastLoadedUrl()).replace("&quot;", "\"");
        assertTrue(html.contains("年卡 ¥198.00"));
        Matcher pay = Pattern.compile("orderPay\\('([^']*)'\\)").matcher(html);
        assertTrue(pay.find());

        ((JsBridge) web.getJavascriptInterface("JavaScriptHandler")).orderPay(pay.group(1));
        await(() -> web.getLastLoadedUrl().startsWith("javascript:onPayResult("));
        String answer = web.getLastLoadedUrl();
        JSONObject result = new JSONObject(answer.substring(answer.indexOf('{'), answer.lastIndexOf('}') + 1));
        assertEquals(PayConstants.PAY_CANCEL, result.getInt("code"));
        JsonObject order = server.order(result.getString("orderId"));
        assertEquals(101, order.get("pid").getAsInt());
        assertEquals(MOBILE, order.get("mobile").getAsString());
        assertEquals("unpaid", order.get("status").getAsString());
    }

    /**
     * The native cashier (nothing in the app opens it: started here) offers the server's member goods, the first
     * chosen; paid by Alipay with the agreement ticked, its order stays unpaid.
     */
    @Test
    public void theNativeCashierOrdersTheFirstGoodsUnpaid() throws Exception {
        signIn();
        int before = server.orders(MOBILE).size();
        MemberBuyActivity page = Robolectric.buildActivity(MemberBuyActivity.class).setup().get();
        await(() -> MemberBuyActivity.goodsId == 101);
        page.findViewById(R.id.member_buy_zfb_pay_rl).performClick();
        page.findViewById(R.id.member_buy_agreement_ll).performClick();
        page.findViewById(R.id.member_buy_btn).performClick();
        await(() -> server.orders(MOBILE).size() > before);
        JsonObject order = server.orders(MOBILE).get(before);
        assertEquals(101, order.get("pid").getAsInt());
        assertEquals(2, order.get("payType").getAsInt());
        assertEquals("unpaid", order.get("status").getAsString());
        // the order's answer closes the waiting dialog from the request's thread: let it close here, not in the next test
        await(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The enterprise route lists the user's spaces from the enterprise service, kept for the purchase page; a
     * space opens its overview, is renamed by its admin, and lists its licences, where a device's licence is unbound.
     */
    @Test
    public void theEnterpriseRouteListsTheSpacesAndTheirLicences() throws Exception {
        signIn();
        EnterPriseMainActivity home = openEnterpriseHome();
        RecyclerView list = home.findViewById(R.id.enterprise_dept_list);
        assertTrue(SpUtils.getString(SPConstant.SASS_AUTH.AFFILIATED_ENTERPRISES, "").contains("\"id\":\"1002\""));

        list.getChildAt(0).performClick();
        EnterPriseInfoActivity space = Robolectric.buildActivity(EnterPriseInfoActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("星河科技", ((TextView) space.findViewById(R.id.enterprise_simple_name)).getText().toString());

        // Its admin renames the space; the service keeps the name and the overview shows it
        space.findViewById(R.id.go_enterprise_info).performClick();
        Intent edit = shadowOf(space).getNextStartedActivityForResult().intent;
        assertEquals(EnterPriseEditActivity.class.getName(), edit.getComponent().getClassName());
        EnterPriseEditActivity editor = Robolectric.buildActivity(EnterPriseEditActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.input_enterprise_name)).setText("星河科技集团");
        editor.findViewById(R.id.right_button).performClick();
        await(editor::isFinishing);
        shadowOf(space).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("星河科技集团", ((TextView) space.findViewById(R.id.enterprise_simple_name)).getText().toString());
        assertEquals("星河科技集团", call("/user/depts", null).getJSONObject("data").getJSONArray("dept").getJSONObject(0).getString("deptName"));

        // The space's licences by product; a device holding one is unbound, which frees the licence
        ViewGroup stat = space.findViewById(R.id.enterprise_dept_ll);
        await(() -> stat.getChildCount() == 1);
        stat.getChildAt(0).findViewById(R.id.bind_count_ll).performClick();
        LicenseActivity licences = Robolectric.buildActivity(LicenseActivity.class,
                shadowOf(space).getNextStartedActivity()).setup().get();
        RecyclerView bound = licences.getSupportFragmentManager().getFragments().get(0).requireView()
                .findViewById(R.id.license_recycler_view);
        String count = "2" + licences.getString(R.string.enterprise_device_number);
        await(() -> bound.getChildCount() >= 3 && count.equals(((TextView) bound.getChildAt(0).findViewById(R.id.simple_tv)).getText().toString()));
        bound.getChildAt(1).performClick(); // under the count, the first device
        EnterpriseDeviceInfoActivity device = Robolectric.buildActivity(EnterpriseDeviceInfoActivity.class,
                shadowOf(licences).getNextStartedActivity()).setup().get();
        assertEquals("一号会议室电视", ((TextView) device.findViewById(R.id.enterprise_device_name_tv)).getText().toString());
        device.findViewById(R.id.enterprise_unbind_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(device::isFinishing);
        JSONObject stats = call("/dept/1001/license/stat", null).getJSONArray("data").getJSONObject(0);
        assertEquals(1, stats.getInt("bindCount"));
        assertEquals(2, stats.getInt("unbindCount"));
    }

    /**
     * A space's licence row opens the purchase page with the service's goods of its type; an empty count is
     * refused, and three licences paid by Alipay leave an unpaid order (the payment stand-in answers cancelled).
     */
    @Test
    public void buyingLicencesLeavesTheOrderUnpaid() throws Exception {
        signIn();
        EnterPriseMainActivity home = openEnterpriseHome();
        ((RecyclerView) home.findViewById(R.id.enterprise_dept_list)).getChildAt(0).performClick();
        EnterPriseInfoActivity space = Robolectric.buildActivity(EnterPriseInfoActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        ViewGroup stat = space.findViewById(R.id.enterprise_dept_ll);
        await(() -> stat.getChildCount() == 1);
        stat.getChildAt(0).findViewById(R.id.go_buy_author).performClick();
        EnterPriseBuyActivity page = Robolectric.buildActivity(EnterPriseBuyActivity.class,
                shadowOf(space).getNextStartedActivity()).setup().get();
        TextView price = page.findViewById(R.id.enterprise_calculate_tv);
        await(() -> "¥ 198.00".equals(price.getText().toString()));
        assertEquals("12个月", ((TextView) page.findViewById(R.id.enterprise_period_tv)).getText().toString());

        EditText count = page.findViewById(R.id.enterprise_number_et);
        count.setText("");
        page.findViewById(R.id.enterprise_member_buy_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.please_enter_buy_number), ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(com.hpplay.common.R.id.hint_text_Tv)).getText().toString());
        count.setText("3");
        assertEquals("¥ 594.00", price.getText().toString());
        page.findViewById(R.id.enterprise_member_buy_zfb_pay_rl).performClick(); // WeChat is not installed here
        page.findViewById(R.id.enterprise_member_buy_agreement_ll).performClick();
        Thread.sleep(600); // the page drops a second click within 500 ms
        page.findViewById(R.id.enterprise_member_buy_btn).performClick();
        await(() -> !server.orders("13800000000").isEmpty()); // the enterprise account's phone
        JsonObject order = server.orders("13800000000").get(0);
        assertEquals("p9-12", order.get("productId").getAsString());
        assertEquals(3, order.get("number").getAsInt());
        assertEquals("unpaid", order.get("status").getAsString());
    }

    /**
     * A space's message centre lists the notices; opening the unread one marks it read on the server and in the
     * list. Its invoice records list the orders still to invoice; from its history an invoice opens with its orders.
     */
    @Test
    public void theSpaceShowsItsNoticesAndInvoices() throws Exception {
        signIn();
        EnterPriseMainActivity home = openEnterpriseHome();
        ((RecyclerView) home.findViewById(R.id.enterprise_dept_list)).getChildAt(0).performClick();
        EnterPriseInfoActivity space = Robolectric.buildActivity(EnterPriseInfoActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        await(() -> space.findViewById(R.id.new_msg_tip).getVisibility() == View.VISIBLE);

        space.findViewById(R.id.enter_msg_center).performClick();
        EnterPriseMsgActivity messages = Robolectric.buildActivity(EnterPriseMsgActivity.class,
                shadowOf(space).getNextStartedActivity()).setup().get();
        RecyclerView list = messages.findViewById(R.id.msg_list);
        await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.msg_title) != null);
        list.getChildAt(0).performClick();
        Intent open = shadowOf(messages).getNextStartedActivityForResult().intent;
        EnterPriseMsgDetailActivity detail = Robolectric.buildActivity(EnterPriseMsgDetailActivity.class, open).setup().get();
        assertEquals("授权即将到期", ((TextView) detail.findViewById(R.id.msg_title)).getText().toString());
        EnterpriseMsg.Data.Records notice = open.getParcelableExtra("data");
        await(() -> notice.status == 2);
        assertEquals(0, call("/dept/1001/notices/unread", null).getJSONObject("data").getInt("unread"));
        detail.onBackPressed();
        shadowOf(messages).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.msg_new_tip).getVisibility());

        Thread.sleep(600); // the page drops a second click within 500 ms
        space.findViewById(R.id.invoice).performClick();
        InvoiceRecordActivity records = Robolectric.buildActivity(InvoiceRecordActivity.class,
                shadowOf(space).getNextStartedActivity()).setup().get();
        RecyclerView orders = records.findViewById(R.id.ele_receipt_list);
        await(() -> ((InvoiceRecordsAdapter) orders.getAdapter()).getAllListSize() == 4);
        records.findViewById(R.id.enter_receipt_history).performClick();
        InvoiceHistoryActivity history = Robolectric.buildActivity(InvoiceHistoryActivity.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        RecyclerView invoices = history.findViewById(R.id.invoice_history_list);
        await(() -> invoices.getChildCount() >= 2 && invoices.getAdapter().getItemViewType(1) == 0);
        // newest first: the refused one of order 4002, then that of order 4001 under review
        assertEquals(history.getString(R.string.enterprise_invoice_refuse),
                ((TextView) invoices.getChildAt(0).findViewById(R.id.ele_receipt_status)).getText().toString());
        assertEquals("1980.00元", ((TextView) invoices.getChildAt(1).findViewById(R.id.ele_receipt_amount)).getText().toString());
        invoices.getChildAt(1).performClick();
        InvoiceDetailActivity invoice = Robolectric.buildActivity(InvoiceDetailActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        TextView count = invoice.findViewById(R.id.order_count);
        await(() -> "共1个订单".equals(count.getText().toString()));
        count.performClick();
        InvoiceAssociateOrderActivity associated = Robolectric.buildActivity(InvoiceAssociateOrderActivity.class,
                shadowOf(invoice).getNextStartedActivity()).setup().get();
        assertEquals("共1个订单，合计1980.00元", ((TextView) associated.findViewById(R.id.order_amount)).getText().toString());
    }

    /** The enterprise route, as the app opens it, once its spaces are listed. */
    private static EnterPriseMainActivity openEnterpriseHome() throws Exception {
        ARouterUtils.navigation(ARouterConstant.ENTERPRISE_PAGE, new Bundle());
        EnterPriseMainActivity home = Robolectric.buildActivity(EnterPriseMainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        RecyclerView list = home.findViewById(R.id.enterprise_dept_list);
        await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        return home;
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
        return new JSONObject(get(server.url() + path, body));
    }

    private static String get(String url, String... body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (body.length > 0 && body[0] != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body[0].getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
