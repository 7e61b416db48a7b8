/*
 * Exercises teen mode against a local AppServer whose URL the class setup places in ServerAddress
 * before any app code runs. Each flow signs in by calling the server's login API directly, stores
 * the token and marks LegacyAuth signed in, then reaches YoungModelActivity through the home's
 * settings. The SMS code steps read the codes the server records per phone number, and the checks
 * end with the server's own record of the user or the texts it sent. Toasts are read from the
 * app's custom toast view, and the call helper sends either a GET or a JSON POST.
 */
package com.hpplay.happycast.activitys;

import static com.hpplay.happycast.PageSteps.await;
import static com.hpplay.happycast.PageSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.sdk.commonsdk.biz.proguard.dialog.YoungPwdDialog;
import com.hpplay.appserver.AppServer;
import com.hpplay.chatui.home.ChatUiActivity;
import com.hpplay.chatui.home.LegacyAuth;
import com.hpplay.common.AppConfig;
import com.hpplay.common.manager.ServerAddress;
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

/** Teen mode set from the home's settings, and its forgotten password sent to its phone (closing it: AccountScreensTest). */
@RunWith(RobolectricTestRunner.class)
public class TeenModeTest {
    /**
     * One number for all three tests; the found-password page must show it masked as 139****0044.
     */
    private static final String MOBILE = "13900000044";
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

    /** The agreement first, the password twice (a mismatch says so), then the phone's code: the server turns teen mode on. */
    @Test
    public void teenModeIsSetWithAPasswordAndThePhonesCode() throws Exception {
        String token = signIn();
        YoungModelActivity page = openTeenMode();
        page.findViewById(R.id.btn_open).performClick();
        assertEquals("请先阅读并同意青少年模式协议", toast());
        page.findViewById(R.id.read_agreement_cb).performClick();
        Thread.sleep(600); // the page drops a second click within 500 ms
        page.findViewById(R.id.btn_open).performClick();
        // Runs the posted work that moves the page on to its password entry.
        shadowOf(Looper.getMainLooper()).idle();

        EditText password = page.findViewById(R.id.verify_et);
        // The first four digits are taken as the password and 4321 as a mismatching confirmation;
        // the 1234 typed after the toast matches and starts the phone page.
        password.setText("1234");
        password.setText("4321");
        assertEquals("两次输入的密码不一致，请重新输入", toast());
        password.setText("1234");
        Intent next = shadowOf(page).getNextStartedActivity();
        // The chosen password reaches the phone page in the "pwd" extra.
        assertEquals("1234", next.getStringExtra("pwd"));
        YoungModelSetPhoneNumberActivity phonePage = Robolectric.buildActivity(YoungModelSetPhoneNumberActivity.class, next).setup().get();

        // the code the server texts (the app's own request stops at the SMS SDK's licence, see PhoneLoginActivityTest)
        call("/api/new-mobile-login-code/t/uid/d1/appid/1/mobile/" + MOBILE, null);
        ((EditText) phonePage.findViewById(R.id.mobile_et)).setText(MOBILE);
        ((EditText) phonePage.findViewById(R.id.code_et)).setText(server.sentCode(MOBILE));
        // The server answers off the main thread, so await polls the stored flag that the success
        // path sets.
        phonePage.findViewById(R.id.btn_confirm).performClick();
        await(() -> SpUtils.getBoolean("user_young_model", false));
        assertEquals(View.VISIBLE, phonePage.findViewById(R.id.successView).getVisibility());
        assertEquals(ChatUiActivity.class.getName(), shadowOf(phonePage).getNextStartedActivity().getComponent().getClassName());
        // Asks the server for the same token's user record; a value of 1 shows the server turned
        // teen mode on, not just the app's local flag.
        assertEquals(1, call("/api/get-user-info/" + token, null).getJSONObject("data").getInt("isTeenMode"));
    }

    /** "Forgot password" on the close page: the page shows the teen-mode phone, and sending texts the password to it. */
    @Test
    public void aForgottenPasswordIsTextedToTheTeenModePhone() throws Exception {
        String token = signIn();
        call("/api/new-mobile-login-code/t/uid/d1/appid/1/mobile/" + MOBILE, null);
        // Turns teen mode on at the server with password 2468 and the code just texted, skipping
        // the set-up pages; the flag set next makes the app agree.
        call("/api/teen-mode-on-v2", new JSONObject().put("token", token).put("securityPhone", MOBILE)
                .put("verificationCode", server.sentCode(MOBILE)).put("pwd", "2468").toString());
        SpUtils.putBoolean("user_young_model", true);
        YoungModelActivity page = openTeenMode();
        // With teen mode on, the close button leads to the password entry whose "forgot password"
        // link is clicked next.
        page.findViewById(R.id.btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        page.findViewById(R.id.forgetPwd).performClick();
        // peekNextStartedActivity leaves the intent queued, so the started helper can still read
        // it.
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        YoungModelFoundPwdActivity found = Robolectric.buildActivity(YoungModelFoundPwdActivity.class, started(page, YoungModelFoundPwdActivity.class)).setup().get();
        TextView phone = found.findViewById(R.id.phone_number_tv);
        // The page keeps the first three and last four digits of 13900000044 and masks the middle
        // four.
        await(() -> "139****0044".contentEquals(phone.getText()));
        found.findViewById(R.id.btn_send).performClick();
        await(found::isFinishing);
        assertEquals("短信已发送，请查收", toast());
        // The server records texts per phone number; the one it sent must hold the password set
        // above.
        assertTrue(server.sentText(MOBILE).contains("2468"));
    }

    /** Teen mode's password prompt while signed out (no token): "forgot password" leaves no waiting spinner over it. */
    @Test
    public void forgotPasswordWithoutSignInLeavesNoSpinner() {
        // An empty token gives the signed-out state this test needs.
        SpUtils.putString("token", "");
        ChatUiActivity home = Robolectric.buildActivity(ChatUiActivity.class).setup().get();
        YoungPwdDialog prompt = new YoungPwdDialog(home);
        prompt.show();
        // Counts the dialogs already shown, so the next index is the spinner that the click opens.
        int shown = ShadowDialog.getShownDialogs().size();
        prompt.findViewById(R.id.forgetPwd).performClick();
        // Taken before idling, so the spinner is caught even if posted work then dismisses it.
        Dialog spinner = ShadowDialog.getShownDialogs().get(shown);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prompt.isShowing());
        assertFalse("the waiting spinner stays", spinner.isShowing());
    }

    /** The home's settings, then their teen-mode row. */
    private static YoungModelActivity openTeenMode() {
        ChatUiActivity home = Robolectric.buildActivity(ChatUiActivity.class).setup().get();
        // openSetting starts SettingActivity; started then picks up that intent from the home.
        LegacyAuth.INSTANCE.openSetting(home);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, started(home, SettingActivity.class)).setup().get();
        settings.findViewById(R.id.mv_young_setting).performClick();
        return Robolectric.buildActivity(YoungModelActivity.class, started(settings, YoungModelActivity.class)).setup().get();
    }

    /**
     * Requests a code for MOBILE, logs in with the code the server recorded, then stores the token
     * where the app reads it and hands it to LegacyAuth for its HTTP calls. AppConfig.init runs
     * first so the app's settings are set up before those calls.
     */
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

    /**
     * Idles the main looper first so a toast posted by a click is shown, then reads its text from
     * the common module's toast layout.
     */
    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.hpplay.common.R.id.hint_text_Tv)).getText().toString();
    }

    /**
     * Sends a GET when body is null and a POST with the UTF-8 body otherwise, since setDoOutput
     * switches HttpURLConnection to POST. The response must be a JSON object. An error status
     * makes getInputStream throw, which fails the test.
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
