/*
 * Drives the app's WeChat and QQ sign-in and account-binding screens under Robolectric against one
 * AppServer, which is started before the first test and stopped after the last. Each test that
 * needs an account prepares it straight through the server's HTTP API with call(): it asks for a
 * login code, reads the code back with sentCode, logs in for a token and binds a third-party id to
 * that token. It then builds the app's activities, clicks their views and uses await to poll until
 * a label, a dialog or a saved preference changes. Where a binding changes, the result is checked
 * again by asking the server. Tests that sign a QQ user in on the phone clear it in a finally
 * block.
 */
package com.hpplay.happycast.activitys;

import static com.hpplay.happycast.PageSteps.await;
import static com.hpplay.happycast.PageSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.appserver.AppServer;
import com.hpplay.chatui.home.ChatUiActivity;
import com.hpplay.chatui.home.LegacyAuth;
import com.hpplay.common.AppConfig;
import com.hpplay.common.GlobalConstant;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.common.util.SpUtils;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.ParseQrCodeEvent;
import com.hpplay.happycast.R;
import com.hpplay.happycast.view.widget.MultipleItemView;
import com.hpplay.tvreceiver.TvReceiver;
import com.tencent.tauth.Tencent;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * WeChat and QQ sign-in and the binding of those accounts. Their SDKs are stand-ins that answer only for a QQ user
 * that the test signs in on the phone's QQ, so a binding is made by the test's own call to the server stand-in, as
 * the app's bind does once WeChat answered.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {
    /**
     * Phone number of the account the first test logs in; each other test uses a different number
     * of its own.
     */
    private static final String MOBILE = "13700000000";
    private static AppServer server;

    /** Before the app starts, so its base URLs point at the server stand-in. */
    @BeforeClass
    public static void startServer() throws Exception {
        // Starts the server over the directory AppServer.DATA_DIR; its url() is the base that
        // every call() path is appended to.
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        // The property is JVM-wide, so it is cleared here to keep the stopped server's address
        // from lingering for any later test class run in the same JVM.
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    /**
     * The drawer's profile opens the account page; "other logins" shows WeChat bound, and unbinding clears it on the
     * server. Binding the phone's QQ user, whom another account holds, asks first and then binds it to this account.
     */
    @Test
    public void thirdAccountsAreUnboundAndBoundFromTheAccountPage() throws Exception {
        AppConfig.init();
        // Asking for a login code makes the server hold one that sentCode reads back; mobile-login
        // takes it as validcode, with device uid d1, and answers the token in data.token.
        call("/api/new-mobile-login-code/t/uid/d1/appid/1/mobile/" + MOBILE, null);
        String token = call("/api/mobile-login", new JSONObject().put("mobile", MOBILE).put("uid", "d1")
                .put("validcode", server.sentCode(MOBILE)).toString()).getJSONObject("data").getString("token");
        // thirdtype 1 binds a WeChat id to this account, which the page then shows and hasWx
        // reports; the QQ bindings further down use thirdtype 2.
        call("/api/bind-mobile/" + token, new JSONObject().put("thirdtype", 1).put("uuid", "wx-1").toString());
        // Saves the token and marks the session logged in, then asks the app for the profile; the
        // await below waits until the profile's mobile has been stored in SpUtils.
        SpUtils.putString("token", token);
        LegacyAuth.INSTANCE.markLoggedIn();
        LegacyAuth.INSTANCE.refreshProfile(token, null);
        await(() -> MOBILE.equals(SpUtils.getString("mobile", "")));

        ChatUiActivity home = Robolectric.buildActivity(ChatUiActivity.class).setup().get();
        LegacyAuth.INSTANCE.openAccount(home);
        // The page is built from the Intent that started() supplies for the home; the other-logins
        // page below is built the same way after the click.
        UserInfoActivity account = Robolectric.buildActivity(UserInfoActivity.class, started(home, UserInfoActivity.class)).setup().get();
        account.findViewById(R.id.rl_other_login).performClick();
        OtherLoginActivity page = Robolectric.buildActivity(OtherLoginActivity.class, started(account, OtherLoginActivity.class)).setup().get();
        // Keeps the label view itself, so the await and checks after the unbind read its live text
        // and colour.
        TextView weChat = ((MultipleItemView) page.findViewById(R.id.mv_bind_wechat)).getTvRight();
        assertEquals("已绑定", weChat.getText().toString());
        assertEquals("绑定", ((MultipleItemView) page.findViewById(R.id.mv_bind_qq)).getTvRight().getText().toString());

        page.findViewById(R.id.mv_bind_wechat).performClick();
        // ok_tv on the newest dialog confirms the unbind the click asked about.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        await(() -> "绑定".equals(weChat.getText().toString()));
        // the word on the unbound pill is not in the pill's own colour
        assertNotEquals(weChat.getCurrentTextColor(), ((GradientDrawable) weChat.getBackground()).getColor().getDefaultColor());
        // Asking the server checks that the unbind reached it, not only the label; hasWx 0 means
        // this account has no WeChat binding left.
        assertEquals(0, call("/api/get-user-info/" + token, null).getJSONObject("data").getInt("hasWx"));

        String other = "13700000009";
        call("/api/new-mobile-login-code/t/uid/d1/appid/1/mobile/" + other, null);
        String otherToken = call("/api/mobile-login", new JSONObject().put("mobile", other).put("uid", "d1")
                .put("validcode", server.sentCode(other)).toString()).getJSONObject("data").getString("token");
        // A second account already holds union id qq-union-9, so binding the phone's QQ user below
        // is a conflict the page must ask about.
        call("/api/bind-mobile/" + otherToken, new JSONObject().put("thirdtype", 2).put("uuid", "qq-union-9").toString());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registers a package under QQ's package name with the shadow PackageManager; in
        // weChatAndQqSignInNeedTheirApps, where none is installed, the QQ button only shows a
        // toast.
        shadowOf(ApplicationProvider.getApplicationContext().getPackageManager()).installPackage(qq);
        // Sets the open id, union id and nickname that the QQ login reports; the union id is the
        // one bound to the other account.
        Tencent.signInOnPhone("qq-open-9", "qq-union-9", "QQ用户");
        try {
            Thread.sleep(600); // the page drops a second click within 500 ms
            page.findViewById(R.id.mv_bind_qq).performClick();
            // the home's own pop-ups may show meanwhile, so the question is looked for among the shown dialogs
            await(() -> dialogSaying("该QQ已绑定其他账号，是否继续绑定？") != null);
            // Confirming binds the QQ user to this account even though another account holds it.
            dialogSaying("该QQ已绑定其他账号，是否继续绑定？").findViewById(R.id.ok_tv).performClick();
            TextView qqState = ((MultipleItemView) page.findViewById(R.id.mv_bind_qq)).getTvRight();
            await(() -> "已绑定".equals(qqState.getText().toString()));
            // hasQq 1 for the first token shows that the server now counts the QQ binding on this
            // account.
            assertEquals(1, call("/api/get-user-info/" + token, null).getJSONObject("data").getInt("hasQq"));
        } finally {
            // Runs even after a failed assert, so this QQ user does not answer in later tests.
            Tencent.signInOnPhone(null, null, null);
        }
    }

    /** QQ sign-in on the login page, with the phone's QQ user bound to an account: the app is signed in to that account. */
    @Test
    public void aBoundQqSignsInFromTheLoginPage() throws Exception {
        AppConfig.init();
        String mobile = "13700000003";
        call("/api/new-mobile-login-code/t/uid/d1/appid/1/mobile/" + mobile, null);
        String token = call("/api/mobile-login", new JSONObject().put("mobile", mobile).put("uid", "d1")
                .put("validcode", server.sentCode(mobile)).toString()).getJSONObject("data").getString("token");
        // qq-union-3 is bound before the app starts, so the QQ sign-in below resolves to this
        // existing account.
        call("/api/bind-mobile/" + token, new JSONObject().put("thirdtype", 2).put("uuid", "qq-union-3").toString());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(ApplicationProvider.getApplicationContext().getPackageManager()).installPackage(qq);
        Tencent.signInOnPhone("qq-open-3", "qq-union-3", "QQ用户");
        try {
            ChatUiActivity home = Robolectric.buildActivity(ChatUiActivity.class).setup().get();
            LegacyAuth.INSTANCE.openLogin(home);
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started(home, LoginActivity.class)).setup().get();
            // The agreement box is ticked only once GlobalConstant.loginAgreements has been
            // filled, and the QQ button is pressed only after that.
            await(() -> GlobalConstant.loginAgreements != null);
            login.findViewById(R.id.phone_login_read_agreement_cb).performClick();
            login.findViewById(R.id.qq_Ib).performClick();
            // Ends only when both hold: the account's mobile has been saved to SpUtils and the
            // login page is finishing.
            await(() -> mobile.equals(SpUtils.getString("mobile", "")) && login.isFinishing());
            assertTrue(LegacyAuth.INSTANCE.isLoggedIn());
        } finally {
            Tencent.signInOnPhone(null, null, null);
        }
    }

    /**
     * A TV's code scanned on the home while logged out waits for the login that the scan opens; the QQ sign-in there
     * then connects the phone to the TV.
     */
    @Test
    @Config(instrumentedPackages = "com.bytedance.sdk.commonsdk.biz.proguard.composables") // own sandbox: logged out
    public void aTvScannedLoggedOutConnectsAfterTheQqSignIn() throws Exception {
        AppConfig.init();
        String mobile = "13700000005";
        call("/api/new-mobile-login-code/t/uid/d1/appid/1/mobile/" + mobile, null);
        String token = call("/api/mobile-login", new JSONObject().put("mobile", mobile).put("uid", "d1")
                .put("validcode", server.sentCode(mobile)).toString()).getJSONObject("data").getString("token");
        call("/api/bind-mobile/" + token, new JSONObject().put("thirdtype", 2).put("uuid", "qq-union-5").toString());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(ApplicationProvider.getApplicationContext().getPackageManager()).installPackage(qq);
        Tencent.signInOnPhone("qq-open-5", "qq-union-5", "QQ用户");
        // The receiver's dongleCode is posted as the scanned code, and its port is what the
        // connection is checked against.
        TvReceiver tv = TvReceiver.start("Living Room");
        try {
            ChatUiActivity home = Robolectric.buildActivity(ChatUiActivity.class).setup().get();
            // Posting a ParseQrCodeEvent acts as the scan; while logged out, the home answers by
            // starting the login page instead of connecting.
            LeboEvent.getDefault().post(new ParseQrCodeEvent(tv.dongleCode()));
            // await hands back the first started Intent once one appears.
            Intent open = await(() -> shadowOf(home).getNextStartedActivity());
            assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
            // Nothing is connected before the login, so the connection seen later comes from the
            // sign-in.
            assertEquals(null, SDKManager.getInstance().getOnConnectServiceInfo());
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, open).setup().get();
            await(() -> GlobalConstant.loginAgreements != null);
            login.findViewById(R.id.phone_login_read_agreement_cb).performClick();
            login.findViewById(R.id.qq_Ib).performClick();
            await(() -> SDKManager.getInstance().getOnConnectServiceInfo() != null);
            // Matching ports tie the connection to this receiver.
            assertEquals(tv.getPort(), SDKManager.getInstance().getOnConnectServiceInfo().getPort());
        } finally {
            Tencent.signInOnPhone(null, null, null);
            // Stops the receiver even when an assert fails.
            tv.close();
        }
    }

    /** With the agreements ticked, WeChat and QQ sign-in on the login page say when their app is not installed. */
    @Test
    public void weChatAndQqSignInNeedTheirApps() throws Exception {
        AppConfig.init();
        ChatUiActivity home = Robolectric.buildActivity(ChatUiActivity.class).setup().get();
        LegacyAuth.INSTANCE.openLogin(home);
        // Read at once with no wait: openLogin has already started the page here.
        Intent open = shadowOf(home).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, open).setup().get();
        await(() -> GlobalConstant.loginAgreements != null);
        login.findViewById(R.id.phone_login_read_agreement_cb).performClick();

        // No WeChat or QQ package is installed in this test, so each button only shows the
        // not-installed toast for its own app.
        login.findViewById(R.id.login_button).performClick();
        assertEquals("未安装微信", toast());
        Thread.sleep(600); // the page drops a second click within 500 ms
        login.findViewById(R.id.qq_Ib).performClick();
        assertEquals("未安装QQ", toast());
    }

    /**
     * Walks every dialog Robolectric recorded as shown and returns the first that is still showing
     * and whose msg_tv text equals message, or null; dialogs with no msg_tv are skipped.
     */
    private static Dialog dialogSaying(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(R.id.msg_tv);
            if (dialog.isShowing() && text != null && message.contentEquals(text.getText())) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Runs pending main-looper work so a toast posted by the click is shown, then reads the text
     * from the app's own toast view; unlike the toast() in TvWifiScreensTest, it expects that a
     * toast exists.
     */
    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.hpplay.common.R.id.hint_text_Tv)).getText().toString();
    }

    /**
     * Without a body it sends a GET; with one, setDoOutput and writing the UTF-8 body turn it into
     * a POST. The whole reply is parsed as one JSON object, and an error status makes
     * getInputStream throw, which fails the test.
     */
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
