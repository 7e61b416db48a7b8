package com.hpplay.happycast.activitys;

import static com.hpplay.happycast.PageSteps.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

/** I5: the profile page that the drawer opens changes the nickname and the bound phone. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {
    private static final String MOBILE = "13600000000";
    private static final String NEW_MOBILE = "13600000001";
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
    public void theProfilePageChangesNicknameAndPhone() throws Exception {
        AppConfig.init();
        String token = new JSONObject(call("/api/mobile-login", new JSONObject().put("mobile", MOBILE).put("uid", "d1")
                .put("validcode", code(MOBILE)).toString())).getJSONObject("data").getString("token");
        SpUtils.putString("token", token);
        LegacyAuth.INSTANCE.markLoggedIn();
        LegacyAuth.INSTANCE.refreshProfile(token, null);
        await(() -> MOBILE.equals(SpUtils.getString("mobile", "")));
        ChatUiActivity home = Robolectric.buildActivity(ChatUiActivity.class).setup().get();
        LegacyAuth.INSTANCE.openAccount(home); // the drawer's profile entry
        UserInfoActivity account = Robolectric.buildActivity(UserInfoActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        // the nickname
        account.findViewById(R.id.user_name_rl).performClick();
        NickNameActivity name = Robolectric.buildActivity(NickNameActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        ((TextView) name.findViewById(R.id.nickName_et)).setText("小雨");
        name.findViewById(R.id.name_load_ok_tv).performClick();
        await(name::isFinishing);
        assertEquals("小雨", profile(token).getString("name"));

        // the phone: the current one proven by its code, then the new one bound by its own
        click(account.findViewById(R.id.mv_mobile));
        ChangeBindPhoneActivity phone = Robolectric.buildActivity(ChangeBindPhoneActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        TextView codeField = phone.findViewById(R.id.code_et);
        codeField.setText("12345");
        click(phone.findViewById(R.id.button));
        assertEquals(phone.getString(R.string.please_validcode), toast());
        codeField.setText(code(MOBILE));
        click(phone.findViewById(R.id.button));
        await(() -> phone.getString(R.string.please_input_new_phone).contentEquals(
                ((TextView) phone.findViewById(R.id.change_bind_phone_tip_tv)).getText()));
        ((TextView) phone.findViewById(R.id.mobile_et)).setText(NEW_MOBILE);
        codeField.setText(code(NEW_MOBILE));
        click(phone.findViewById(R.id.button));
        await(phone::isFinishing);
        assertEquals(NEW_MOBILE, profile(token).getString("mobile"));
        assertEquals(NEW_MOBILE, SpUtils.getString("mobile", ""));
    }

    /** The code the server texts to {@code mobile} when asked (the app's own request stops at the casting SDK's licence). */
    private static String code(String mobile) throws Exception {
        call("/api/new-mobile-login-code/t/uid/d1/appid/1/mobile/" + mobile, null);
        return server.sentCode(mobile);
    }

    private static JSONObject profile(String token) {
        try {
            return new JSONObject(call("/api/get-user-info/" + token, null)).getJSONObject("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String call(String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A tap past the page's guard against a second tap within 500 ms (on the wall clock). */
    private static void click(View view) throws InterruptedException {
        Thread.sleep(600);
        view.performClick();
    }

    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.hpplay.common.R.id.hint_text_Tv)).getText().toString();
    }
}
