/*
 * Opens each page the home's drawer leads to and checks what it shows or sends against a local
 * AppServer. Before each test the server starts from its data folder, and its URL goes into a
 * system property before the home is built. The pages then read their addresses from that server.
 * The open helper runs a drawer action on the home, checks that the started intent names the
 * expected page and is in the manifest, then builds that page. The fetch helpers read server files
 * directly, toast reads the latest custom toast's text, and await polls a condition for up to 30
 * seconds.
 */
package com.hpplay.happycast.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.commonsdk.biz.proguard.jsbridge.H5JavascriptBridge;
import com.google.gson.JsonObject;
import com.hpplay.appserver.AppServer;
import com.hpplay.chatui.home.ChatUiActivity;
import com.hpplay.chatui.home.LegacyAuth;
import com.hpplay.chatui.home.OpenFeedbackAction;
import com.hpplay.chatui.videocast.settings.VoiceTone;
import com.bytedance.sdk.commonsdk.biz.proguard.prefs.AppSettings;
import com.hpplay.common.AppConfig;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.common.util.SpUtils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.adapter.FeedbackItemAdapter;
import com.hpplay.helper.PermissionChecker;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.happycast.view.widget.MultipleItemView;
import com.valbelix.library.imagepicker.activity.FeedbackImagePickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** The pages the home's drawer opens (settings, help centre, feedback, about us), against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DrawerPagesTest {
    /**
     * Started fresh for every test and stopped after it, so feedback recorded by one test never
     * shows up in another.
     */
    private AppServer server;
    /**
     * The drawer actions run against this activity, and open reads the started intents from its
     * shadow.
     */
    private ChatUiActivity home;

    @Before
    public void startHome() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        // Must be set before the home is built below, or the app would take its base URLs from
        // elsewhere.
        System.setProperty(ServerAddress.PROPERTY, server.url());
        home = Robolectric.buildActivity(ChatUiActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Cleared before the server stops, so nothing run later picks up the address of a stopped
        // server.
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    /** The server's newer release marks "check for updates" New; clearing the cache empties the app's cache folder. */
    @Test
    public void settingsShowTheNewReleaseAndClearTheCache() throws Exception {
        File cached = new File(home.getCacheDir(), "cover.jpg");
        // 4096 bytes, which the clear-cache row shows as 4096 / 1024 = "4.00KB" before the clear.
        Files.write(cached.toPath(), new byte[4096]);
        SettingActivity settings = open(SettingActivity.class, LegacyAuth.INSTANCE::openSetting);

        MultipleItemView upgrade = settings.findViewById(R.id.mv_upgrade);
        long end = System.currentTimeMillis() + 30000;
        // The loop ends on either "New" or the 30-second deadline; the assertion after it turns a
        // timeout into a clear failure.
        while (!"New".contentEquals(upgrade.getTvRight().getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertEquals("New", upgrade.getTvRight().getText().toString());

        MultipleItemView clearCache = settings.findViewById(R.id.mv_clear_cache);
        assertEquals("4.00KB", clearCache.getTvRight().getText().toString());
        clearCache.performClick();
        // The clear-cache click only asks first; the dialog's OK button does the deleting.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(com.zenbetro.filepicker.R.id.ok_tv).performClick();
        assertFalse(cached.exists());
        // Once the folder is emptied, the row shows "0KB", without the two decimals of the earlier
        // size.
        assertEquals("0KB", clearCache.getTvRight().getText().toString());
        assertFalse(ask.isShowing());
    }

    /** Settings' voice row opens the voice page; a tapped tone is the one the app keeps. */
    @Test
    public void voiceSettingsKeepTheChosenTone() {
        SettingActivity settings = open(SettingActivity.class, LegacyAuth.INSTANCE::openSetting);
        settings.findViewById(R.id.mv_voice_setting).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        // resolveActivity proves the page is declared in the manifest, which building it directly
        // would not check.
        assertNotNull("the voice page is in the manifest", settings.getPackageManager().resolveActivity(intent, 0));
        VoiceSettingsActivity voice = Robolectric.buildActivity(VoiceSettingsActivity.class, intent).setup().get();
        ((ViewGroup) voice.findViewById(R.id.ll_tone_container)).getChildAt(2).performClick();
        // The third child of the tone row, index 2, is expected to be the male tone, and its key
        // is the value the app keeps.
        assertEquals(VoiceTone.MALE.getKey(), AppSettings.INSTANCE.getVoiceToneState().getValue());
    }

    /** The help centre shows the server's help page; its customer-service button asks a guest to log in first. */
    @Test
    public void helpCentreShowsTheServersHelpPage() throws Exception {
        HelpCenterActivity help = open(HelpCenterActivity.class, LegacyAuth.INSTANCE::openHelpCenter);

        // Robolectric records the loaded URL but does not fetch it, so the next line fetches it
        // from the server to check the content.
        String url = shadowOf((WebView) help.findViewById(R.id.h5_wv)).getLastLoadedUrl();
        assertEquals(server.url() + "/h5/help-center.html", url);
        assertTrue(fetch(url).contains("帮助中心"));
        assertEquals(help.getString(R.string.help_center), ((TextView) help.findViewById(R.id.title_tv)).getText().toString());

        // Marks the user a guest; the shared preferences object means this setting also affects
        // later tests in the same JVM.
        SpUtils.putBoolean("is_login", false); // a guest (SpUtils keeps one preferences object for the whole JVM)
        help.findViewById(R.id.kefu_btn).performClick();
        Intent login = shadowOf(help).getNextStartedActivity();
        assertNotNull("a guest is sent to log in", login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    /** The help page's share (its bridge's share call) opens the share sheet, whose "copy link" copies the shared text. */
    @Test
    public void helpCentresShareSheetCopiesTheSharedText() {
        HelpCenterActivity help = open(HelpCenterActivity.class, LegacyAuth.INSTANCE::openHelpCenter);
        // The object the page registered under the name JavaScriptHandler, called directly here as
        // the page's script would call it.
        H5JavascriptBridge page = (H5JavascriptBridge) shadowOf((WebView) help.findViewById(R.id.h5_wv)).getJavascriptInterface("JavaScriptHandler");

        // Share data nests under a "share" key; copy link is expected to copy its content ("help
        // text"), not its url.
        page.share("{\"share\":{\"title\":\"Help\",\"content\":\"help text\",\"url\":\"https://example.com/help\"}}");
        shadowOf(help.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_copy_tv).performClick();
        ClipboardManager clipboard = (ClipboardManager) help.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("help text", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** "privacy policy" on the about page opens the server's policy page under its title. */
    @Test
    public void aboutUsOpensThePrivacyPolicy() throws Exception {
        AboutUsActivity about = open(AboutUsActivity.class, LegacyAuth.INSTANCE::openAboutUs);

        about.findViewById(R.id.about_us_policy).performClick();
        Intent policy = shadowOf(about).getNextStartedActivity();
        H5Activity page = Robolectric.buildActivity(H5Activity.class, policy).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.helpH5Wv)).getLastLoadedUrl();
        assertEquals(server.url() + "/h5/policy.html", url);
        assertTrue(fetch(url).contains("隐私政策"));
        assertEquals(page.getString(R.string.policy_text), ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
    }

    /**
     * The feedback page asks for a problem first; then it sends the chosen problem, the description, the
     * attached screenshot (uploaded first) and the app's zipped logs to the server.
     */
    @Test
    public void feedbackSendsTheProblemTheScreenshotAndTheLogs() throws Exception {
        AppConfig.init(); // as the app's start does once the agreement is accepted: the casting SDK keeps its logs
        // The drawer's feedback action is an object built on the home, so the context the helper
        // passes is ignored.
        FeedbackActivity page = open(FeedbackActivity.class, context -> new OpenFeedbackAction(home).invoke());
        // Submitting before choosing a problem only shows the no-question toast; nothing is sent.
        page.findViewById(R.id.btn_submit).performClick();
        assertEquals(page.getString(R.string.text_toast_no_choose_question), toast());

        ViewGroup questions = page.findViewById(R.id.layout_choose_questions);
        ((ViewGroup) questions.getChildAt(0)).getChildAt(1).performClick(); // "连接失败" in the first scene, 投视频
        ((TextView) page.findViewById(R.id.desc_et)).setText("电视一直在转圈");
        // Granting media access first lets the upload click open the image picker instead of
        // stopping at a permission request.
        shadowOf(page.getApplication()).grantPermissions(PermissionChecker.getMediaPermissions());
        // Sleeps 600 ms, above the 500 ms guard; the guard reads the wall clock, so idling the
        // looper would not get past it.
        Thread.sleep(600); // past the page's double-click guard (on the wall clock)
        page.findViewById(R.id.ivUpload).performClick();
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(FeedbackImagePickerActivity.class.getName(), pick.getComponent().getClassName());
        File shot = new File(page.getCacheDir(), "screenshot.png");
        // The file's exact bytes are compared later with what the server serves back for the
        // uploaded image.
        Files.write(shot.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // Hands the picker's result back as the list of chosen paths, which starts the
        // screenshot's upload.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("selectItems", new ArrayList<>(Collections.singletonList(shot.getPath()))));
        // Puts a line in the SDK's log folder, so the zipped logs the submit sends are not empty.
        Files.write(Paths.get(LelinkSourceSDK.getInstance().getLogDir(), "cast.log"), "connect failed".getBytes());

        FeedbackItemAdapter files = (FeedbackItemAdapter) ((RecyclerView) page.findViewById(R.id.rvList)).getAdapter();
        // Ends on either success (progress 100) or failure, so a failed upload stops the wait
        // early instead of timing out.
        await(() -> files.mData.get(0).uploadProgress == 100 || files.mData.get(0).uploadFailed);
        assertFalse("the screenshot's upload failed", files.mData.get(0).uploadFailed);
        Thread.sleep(600); // the guard again: a fast upload would have the submit click dropped
        page.findViewById(R.id.btn_submit).performClick();
        await(() -> !server.feedback().isEmpty());
        JsonObject sent = server.feedback().get(0);
        assertEquals("1002", sent.get("et").getAsString());
        // The description arrives URL-encoded and is decoded as UTF-8 before it is compared.
        assertEquals("电视一直在转圈", URLDecoder.decode(sent.get("context").getAsString(), "utf-8"));
        // images holds a server URL; fetching it must give back byte for byte the screenshot
        // written above.
        assertArrayEquals(Files.readAllBytes(shot.toPath()), fetchBytes(sent.get("images").getAsString()));
        // The logs arrive under a key starting with "file:"; the whole sent object is the failure
        // message, so a miss shows what did arrive.
        assertTrue(sent.toString(), sent.keySet().stream().anyMatch(key -> key.startsWith("file:")));
        // The success toast is the last step, so waiting for it keeps the page's work from
        // spilling into the next test.
        await(() -> page.getString(R.string.text_toast_feedback_submit_success).equals(toast()));
    }

    /** Runs the drawer item's action on the home and starts the page it opens. */
    private <T extends Activity> T open(Class<T> page, Consumer<android.content.Context> drawerItem) {
        // The action gets the home as its Context, and whatever it starts is recorded on the
        // home's shadow.
        drawerItem.accept(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        // Same manifest check as in the voice test; building the page would succeed even if it
        // were not declared.
        assertNotNull(page + " is in the manifest", home.getPackageManager().resolveActivity(intent, 0));
        T activity = Robolectric.buildActivity(page, intent).setup().get();
        // Runs whatever the page posted while it was created, so the caller sees its first state.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Decodes as UTF-8 so the help and policy pages' Chinese text can be compared.
     */
    private static String fetch(String url) throws Exception {
        return new String(fetchBytes(url), StandardCharsets.UTF_8);
    }

    private static byte[] fetchBytes(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Reading the status first means a missing page fails here with its code, before
        // getInputStream would throw.
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Returns null when no toast has been shown yet; otherwise it reads the text view inside the
     * toast's custom view.
     */
    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(com.hpplay.common.R.id.hint_text_Tv)).getText().toString();
    }

    /**
     * Waits up to 30 seconds on the wall clock, and each pass both idles the main looper and
     * sleeps, so looper tasks and background threads both progress.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
