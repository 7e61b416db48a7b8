package com.hpplay.happycast.activitys;

import static com.hpplay.happycast.PageSteps.await;
import static com.hpplay.happycast.PageSteps.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import com.hpplay.helper.PermissionChecker;
import com.yalantis.ucrop.view.UCropView;

import java.awt.image.BufferedImage;
import java.io.File;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** I5: the profile page that the drawer opens changes the nickname, the bound phone and the avatar. */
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
        UserInfoActivity account = accountPage(MOBILE);
        String token = SpUtils.getString("token", "");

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

    /** The avatar: a photo picked from the gallery, cut square on the crop page, goes up to storage and onto the profile. */
    @Test
    public void theAvatarIsPickedCroppedAndUploaded() throws Exception {
        UserInfoActivity account = accountPage("13600000002");
        String token = SpUtils.getString("token", "");
        shadowOf(account.getApplication()).grantPermissions(PermissionChecker.getMediaPermissions());
        click(account.findViewById(R.id.user_image_rl));
        shadowOf(account.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_choose_photo).performClick();
        Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(account.getCacheDir(), "photo.png");
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent cropping = started(account, PhotoCropActivity.class);
        PhotoCropActivity crop = Robolectric.buildActivity(PhotoCropActivity.class, cropping).setup().get();
        UCropView picture = crop.findViewById(R.id.ucrop);
        await(() -> picture.getCropImageView().getDrawable() != null); // the photo loads off the main thread
        crop.findViewById(R.id.btn_ok).performClick();
        await(crop::isFinishing);
        shadowOf(account).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        await(() -> !SpUtils.getString("head_image", "").isEmpty()); // the server's answer to the new picture's address
        assertEquals(profile(token).getString("icon"), SpUtils.getString("head_image", ""));
    }

    /** Signed in with {@code mobile}, the profile page as the drawer's profile entry opens it. */
    private static UserInfoActivity accountPage(String mobile) throws Exception {
        AppConfig.init();
        String token = new JSONObject(call("/api/mobile-login", new JSONObject().put("mobile", mobile).put("uid", "d1")
                .put("validcode", code(mobile)).toString())).getJSONObject("data").getString("token");
        SpUtils.putString("token", token);
        LegacyAuth.INSTANCE.markLoggedIn();
        LegacyAuth.INSTANCE.refreshProfile(token, null);
        await(() -> mobile.equals(SpUtils.getString("mobile", "")));
        ChatUiActivity home = Robolectric.buildActivity(ChatUiActivity.class).setup().get();
        LegacyAuth.INSTANCE.openAccount(home); // the drawer's profile entry
        return Robolectric.buildActivity(UserInfoActivity.class, started(home, UserInfoActivity.class)).setup().get();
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
