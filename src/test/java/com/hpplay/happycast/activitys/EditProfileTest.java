package com.hpplay.happycast.activitys;

import static com.hpplay.happycast.PageSteps.await;
import static com.hpplay.happycast.PageSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.appserver.AppServer;
import com.hpplay.chatui.home.ChatUiActivity;
import com.hpplay.chatui.home.LegacyAuth;
import com.hpplay.common.AppConfig;
import com.hpplay.common.GlobalConstant;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.common.util.SpUtils;
import com.hpplay.happycast.R;
import com.hpplay.helper.PermissionChecker;
import com.tencent.tauth.Tencent;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.UCropView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The profile page that the drawer opens changes the nickname, the bound phone and the avatar; a QQ sign-in without a phone binds one. */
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

    /** The app's preferences (sign-in, profile) outlive a test: each test starts signed out. */
    @After
    public void signOut() {
        LegacyAuth.INSTANCE.markLoggedOut();
    }

    @Test
    public void theProfilePageChangesNicknameAndPhone() throws Exception {
        String token = signIn(MOBILE);
        UserInfoActivity account = profilePage();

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

    /** The avatar: a photo picked in the gallery (handed back as the picker's result) is cropped square and uploaded as the profile's icon. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedPhotoIsCroppedAndBecomesTheAvatar() throws Exception {
        String token = signIn("13600000002");
        UserInfoActivity account = profilePage();
        shadowOf(account.getApplication()).grantPermissions(PermissionChecker.getMediaPermissions());
        account.findViewById(R.id.user_image_rl).performClick();
        shadowOf(account.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_choose_photo).performClick();
        Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));

        Intent cropIntent = started(account, PhotoCropActivity.class);
        // the crop goes to the provider's file (Robolectric cannot close a provider's stream on Java 17 with java.io closed)
        Uri destination = cropIntent.getParcelableExtra("destinationUri");
        shadowOf(account.getContentResolver()).registerOutputStream(destination,
                new FileOutputStream(new File(account.getExternalCacheDir(), destination.getLastPathSegment())));
        PhotoCropActivity crop = Robolectric.buildActivity(PhotoCropActivity.class, cropIntent).setup().get();
        GestureCropImageView image = ((UCropView) crop.findViewById(R.id.ucrop)).getCropImageView();
        await(() -> image.getDrawable() != null);
        crop.findViewById(R.id.btn_ok).performClick();
        await(crop::isFinishing);
        shadowOf(account).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        await(() -> !SpUtils.getString("head_image", "").isEmpty());
        String icon = profile(token).getString("icon");
        assertEquals(icon, SpUtils.getString("head_image", ""));
        BufferedImage stored = ImageIO.read(new URL(icon));
        assertEquals(stored.getWidth(), stored.getHeight());
    }

    /** The older avatar crop (nothing opens it: started directly) cuts the photo's circle, stores it and sets it as the profile's icon. */
    @Test
    public void theOlderAvatarCropSetsTheCutPhoto() throws Exception {
        String token = signIn("13600000004");
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), PictureCutActivity.class)
                .putExtra(PictureCutActivity.IMAGE_PATH_ORIGINAL, photo().getPath())
                .putExtra(PictureCutActivity.IMAGE_PATH_AFTER_CROP, new File(photo().getParent(), "cut.png").getPath());
        PictureCutActivity page = Robolectric.buildActivity(PictureCutActivity.class, open).setup().get();
        View screen = page.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888))); // the clip circle is laid on its first draw
        page.findViewById(R.id.save_tv).performClick();
        await(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        String icon = profile(token).getString("icon");
        assertEquals(icon, SpUtils.getString("iconurl", ""));
        assertTrue(new File(new File(page.getFilesDir(), "oss"), icon.substring(icon.lastIndexOf('/') + 1)).isFile());
    }

    /** A QQ user whom no phone is bound to, signing in on the login page, binds a phone by its texted code and is signed in. */
    @Test
    public void aQqSignInWithoutAPhoneBindsOne() throws Exception {
        AppConfig.init();
        LegacyAuth.INSTANCE.markLoggedOut(); // the app's preferences outlive the class's other tests
        String mobile = "13600000003";
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(ApplicationProvider.getApplicationContext().getPackageManager()).installPackage(qq);
        Tencent.signInOnPhone("qq-open-9", "qq-union-9", "QQ用户");
        try {
            ChatUiActivity home = Robolectric.buildActivity(ChatUiActivity.class).setup().get();
            LegacyAuth.INSTANCE.openLogin(home);
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started(home, LoginActivity.class)).setup().get();
            await(() -> GlobalConstant.loginAgreements != null);
            login.findViewById(R.id.phone_login_read_agreement_cb).performClick();
            login.findViewById(R.id.qq_Ib).performClick();
            await(() -> shadowOf(login).peekNextStartedActivity() != null);
            MobileBindActivity bind = Robolectric.buildActivity(MobileBindActivity.class, started(login, MobileBindActivity.class)).setup().get();
            ((TextView) bind.findViewById(R.id.mobile_et)).setText(mobile);
            click(bind.findViewById(R.id.btn_get_code));
            // the server's captcha is asked; the code would go out past the SDK's licence, so the test asks for it
            await(() -> shadowOf(bind.getApplication()).getLatestPopupWindow() != null
                    && shadowOf(bind.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.verify_captcha_et) != null);
            ((TextView) bind.findViewById(R.id.code_et)).setText(code(mobile));
            click(bind.findViewById(R.id.btn_bind));
            await(() -> mobile.equals(SpUtils.getString("mobile", "")));
            assertTrue(LegacyAuth.INSTANCE.isLoggedIn());
            assertEquals(1, profile(SpUtils.getString("token", "")).getInt("hasQq"));
        } finally {
            Tencent.signInOnPhone(null, null, null);
        }
    }

    /** The code the server texts to {@code mobile} when asked (the app's own request stops at the casting SDK's licence). */
    private static String code(String mobile) throws Exception {
        call("/api/new-mobile-login-code/t/uid/d1/appid/1/mobile/" + mobile, null);
        return server.sentCode(mobile);
    }

    /** A landscape photo in the app's files. */
    private static File photo() throws Exception {
        File photo = new File(ApplicationProvider.getApplicationContext().getFilesDir(), "photo.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    /** Signed in with a texted code, as the app keeps it. */
    private static String signIn(String mobile) throws Exception {
        AppConfig.init();
        String token = new JSONObject(call("/api/mobile-login", new JSONObject().put("mobile", mobile).put("uid", "d1")
                .put("validcode", code(mobile)).toString())).getJSONObject("data").getString("token");
        SpUtils.putString("token", token);
        LegacyAuth.INSTANCE.markLoggedIn();
        LegacyAuth.INSTANCE.refreshProfile(token, null);
        await(() -> mobile.equals(SpUtils.getString("mobile", "")));
        return token;
    }

    /** The profile page, from the home drawer's profile entry. */
    private static UserInfoActivity profilePage() {
        ChatUiActivity home = Robolectric.buildActivity(ChatUiActivity.class).setup().get();
        LegacyAuth.INSTANCE.openAccount(home);
        return Robolectric.buildActivity(UserInfoActivity.class, started(home, UserInfoActivity.class)).setup().get();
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
