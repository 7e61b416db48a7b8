package com.hpplay.happycast.activitys;

import static com.hpplay.happycast.PageSteps.await;
import static com.hpplay.happycast.PageSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.appserver.AppServer;
import com.hpplay.common.AppConfig;
import com.hpplay.common.GlobalConstant;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.common.util.MD5Utils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.happycast.R;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * One-click and SMS-code login, and a forgotten password set again, from the login page that the home's drawer opens (ChatUiActivityTest checks that step).
 * The code is texted after the server's captcha is answered; that request, like the login itself, needs the
 * session token of the casting SDK's authorization (its licence), which the stand-in refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {
    private static final String MOBILE = "13800000000";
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

    @Test
    public void codeLoginShowsTheServersCaptchaAndStopsAtTheSdkLicence() throws Exception {
        AppConfig.init();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), LoginActivity.class)).setup().get();
        await(() -> GlobalConstant.loginAgreements != null);
        login.findViewById(R.id.pwd_ib).performClick();
        PhoneLoginActivity page = Robolectric.buildActivity(PhoneLoginActivity.class, started(login, PhoneLoginActivity.class)).setup().get();
        page.findViewById(R.id.pwd_ib).performClick(); // from password to code login
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) page.findViewById(R.id.mobile_et)).setText(MOBILE);

        // the agreements not ticked: no code is asked for
        page.findViewById(R.id.btn_get_code).performClick();
        assertEquals("请先阅读并同意隐私政策和用户协议", toast());
        assertNull(popup());

        page.agreementCheckBox.setChecked(true);
        Thread.sleep(600); // the page drops a second click within 500 ms
        page.findViewById(R.id.btn_get_code).performClick();
        await(() -> popup() != null
                && server.captchaAnswer() != null && captcha().getDrawable() != null);
        PopupWindow window = popup();
        ((EditText) window.getContentView().findViewById(R.id.verify_captcha_et)).setText(server.captchaAnswer());
        window.getContentView().findViewById(R.id.verify_captcha_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("服务器繁忙，请稍后再试", toast());
        assertNull(server.sentCode(MOBILE));
        assertTrue(window.isShowing());
    }

    /** A password login that stops at the SDK licence (no session token) closes its waiting dialog. */
    @Test
    public void passwordLoginStoppedByTheSdkLicenceClosesItsWaitingDialog() throws Exception {
        AppConfig.init();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), LoginActivity.class)).setup().get();
        await(() -> GlobalConstant.loginAgreements != null);
        login.findViewById(R.id.pwd_ib).performClick();
        PhoneLoginActivity page = Robolectric.buildActivity(PhoneLoginActivity.class, started(login, PhoneLoginActivity.class)).setup().get();
        ((EditText) page.findViewById(R.id.mobile_et)).setText(MOBILE);
        ((EditText) page.findViewById(R.id.password_et)).setText("abc12345");
        page.agreementCheckBox.setChecked(true);
        page.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("服务器繁忙，请稍后再试", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The one-click entry goes through the login helper to the carrier check (the SecVerify stand-in), which
     * refused its pre-check here, so the page hands on to the phone login page and closes.
     */
    @Test
    public void oneClickLoginFallsBackToThePhoneLoginPage() throws Exception {
        AppConfig.init();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), LoginActivity.class)).setup().get();
        await(() -> GlobalConstant.loginAgreements != null);
        login.findViewById(R.id.phone_ib).performClick();
        assertEquals(PhoneLoginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    /**
     * "forgot password" on the password login: the texted code (asked for by the test, as the app's request stops
     * at the licence above), then the new password twice; the server then signs the account in with it.
     */
    @Test
    public void aForgottenPasswordIsSetAgainWithTheTextedCode() throws Exception {
        AppConfig.init();
        String mobile = "13800000002";
        call("/api/new-mobile-login-code/t/uid/d1/appid/1/mobile/" + mobile, null);
        call("/api/mobile-login", new JSONObject().put("mobile", mobile).put("uid", "d1").put("validcode", server.sentCode(mobile)).toString());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), LoginActivity.class)).setup().get();
        await(() -> GlobalConstant.loginAgreements != null);
        login.findViewById(R.id.pwd_ib).performClick();
        PhoneLoginActivity page = Robolectric.buildActivity(PhoneLoginActivity.class, started(login, PhoneLoginActivity.class)).setup().get();
        page.findViewById(R.id.tv_forget_password).performClick();
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, started(page, ForgetPasswordActivity.class)).setup().get();

        ((EditText) forget.findViewById(R.id.mobile_et)).setText(mobile);
        call("/api/new-mobile-login-code/t/uid/d1/appid/1/mobile/" + mobile, null);
        ((EditText) forget.findViewById(R.id.code_et)).setText(server.sentCode(mobile));
        forget.findViewById(R.id.button).performClick();
        await(() -> forget.findViewById(R.id.forget_password_set_password_ll).getVisibility() == View.VISIBLE);
        ((EditText) forget.findViewById(R.id.password_et)).setText("abc12345");
        ((EditText) forget.findViewById(R.id.password_again_et)).setText("abc12345");
        Thread.sleep(600); // the page drops a second click within 500 ms
        forget.findViewById(R.id.button).performClick();
        await(forget::isFinishing);
        assertEquals(200, call("/api/account-password-login", new JSONObject().put("username", mobile)
                .put("password", MD5Utils.MD5("abc12345")).toString()).getInt("code"));
    }

    /**
     * The register page (nothing in the app opens it, so the test starts it): the code it asks the server to
     * text, then a password; the server then signs the new account in with that password.
     */
    @Test
    public void theRegisterPageMakesAnAccountThatLogsInWithItsPassword() throws Exception {
        AppConfig.init();
        String mobile = "13800000003";
        RegisterActivity page = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), RegisterActivity.class)).setup().get();
        ((EditText) page.findViewById(R.id.mobile_et)).setText(mobile);
        page.findViewById(R.id.get_code_tv).performClick();
        await(() -> server.sentCode(mobile) != null);
        ((EditText) page.findViewById(R.id.code_et)).setText(server.sentCode(mobile));
        ((EditText) page.findViewById(R.id.password_et)).setText("abc12345");
        Thread.sleep(600); // the page drops a second click within 500 ms
        page.findViewById(R.id.register_tv).performClick();
        await(() -> server.password(mobile) != null);
        assertEquals(200, call("/api/account-password-login", new JSONObject().put("username", mobile)
                .put("password", MD5Utils.MD5("abc12345")).toString()).getInt("code"));
    }

    /**
     * The set-password page of a signed-in account (nothing in the app opens it, so the test starts it): the new
     * password typed twice is sent with the account's token, and then logs in.
     */
    @Test
    public void theSetPasswordPageGivesTheSignedInAccountAPassword() throws Exception {
        AppConfig.init();
        String mobile = "13800000004";
        call("/api/new-mobile-login-code/t/uid/d1/appid/1/mobile/" + mobile, null);
        JSONObject login = call("/api/mobile-login", new JSONObject().put("mobile", mobile).put("uid", "d1")
                .put("validcode", server.sentCode(mobile)).toString());
        SpUtils.putString("token", login.getJSONObject("data").getString("token"));
        SpUtils.putString("mobile", mobile);
        SetPasswordActivity page = Robolectric.buildActivity(SetPasswordActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), SetPasswordActivity.class)).setup().get();
        assertTrue(((TextView) page.findViewById(R.id.set_pwd_desc)).getText().toString().contains(mobile));
        ((EditText) page.findViewById(R.id.password_et)).setText("xyz12345");
        ((EditText) page.findViewById(R.id.password_again_et)).setText("xyz12345");
        page.findViewById(R.id.set_pwd_btn).performClick();
        await(page::isFinishing);
        assertEquals(200, call("/api/account-password-login", new JSONObject().put("username", mobile)
                .put("password", MD5Utils.MD5("xyz12345")).toString()).getInt("code"));
    }

    /** A new password that the server refuses (the sign-in has expired) is not recorded as set, and the page stays. */
    @Test
    public void theSetPasswordPageStaysWhenTheServerRefusesThePassword() throws Exception {
        AppConfig.init();
        SpUtils.putString("token", "expired");
        SpUtils.putBoolean("is_set_pw", false);
        SetPasswordActivity page = Robolectric.buildActivity(SetPasswordActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), SetPasswordActivity.class)).setup().get();
        ((EditText) page.findViewById(R.id.password_et)).setText("xyz12345");
        ((EditText) page.findViewById(R.id.password_again_et)).setText("xyz12345");
        page.findViewById(R.id.set_pwd_btn).performClick();
        await(() -> "请重新登录".equals(toast()));
        assertFalse(page.isFinishing());
        assertFalse(SpUtils.getBoolean("is_set_pw", false));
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

    private static PopupWindow popup() {
        return shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
    }

    private static ImageView captcha() {
        return popup().getContentView().findViewById(R.id.verify_captcha_iv);
    }

    /** The text of the app's toast (its own view), or null. */
    private static String toast() {
        if (ShadowToast.getLatestToast() == null) return null;
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.hpplay.common.R.id.hint_text_Tv)).getText().toString();
    }
}
