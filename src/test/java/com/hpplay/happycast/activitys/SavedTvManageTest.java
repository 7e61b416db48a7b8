/*
 * Renames and then deletes a TV saved on the account, through the device list page, against a
 * local AppServer started for this one test. The test points ServerAddress at the server, marks a
 * user logged in and seeds one device-link record with call("upload"). It then opens the list
 * through the router and works the row's menu dialogs. Each step is checked in the server's stored
 * record through saved() as well as in the list's row.
 */
package com.hpplay.happycast.activitys;

import static com.hpplay.happycast.PageSteps.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.hpplay.appserver.AppServer;
import com.hpplay.arouter.ARouterConstant;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.chatui.home.LegacyAuth;
import com.hpplay.common.AppConfig;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.common.util.SpUtils;
import com.hpplay.happycast.R;
import com.hpplay.sdk.source.utils.LeboUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A TV saved on the account is renamed and then deleted from the device list's row menu. */
@RunWith(RobolectricTestRunner.class)
public class SavedTvManageTest {
    /**
     * The account's phone number; the seeded record's id is derived from it.
     */
    private static final String MOBILE = "13900000000";
    private AppServer server;

    /**
     * The property is process-wide, so it is cleared here, as well as the per-test server being
     * stopped.
     */
    @After
    public void tearDown() {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    @Test
    public void aSavedTvIsRenamedAndDeleted() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
        AppConfig.init();
        SpUtils.putString("mobile", MOBILE);
        LegacyAuth.INSTANCE.markLoggedIn();
        // The record is keyed by this hashed form of the number, and saved() later looks it up by
        // the same id.
        String id = LeboUtil.anonymizeBySHA256For60Bits(MOBILE);
        // the record the casting SDK uploads for a TV the phone connected to
        call("upload", new JSONObject().put("id", id).put("uid", "tv-1").put("appId", "1001")
                .put("serviceBody", new JSONObject().put("name", "Living Room").put("ip", "127.0.0.1").toString()));

        Application app = ApplicationProvider.getApplicationContext();
        ARouterUtils.navigation(ARouterConstant.DEVICE_LIST_PAGE);
        // The router's navigation only records the started intent; building the page from that
        // intent keeps whatever extras the router put on it.
        DeviceListActivity page = Robolectric.buildActivity(DeviceListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView history = page.findViewById(R.id.history_devices_list_cast);
        // Clicking before the row and its more button are shown would find no view to click.
        await(() -> history.getChildCount() == 1
                && history.getChildAt(0).findViewById(R.id.more_iv).getVisibility() == View.VISIBLE);

        // rename: the row's menu, "备注名", the new name confirmed
        history.getChildAt(0).findViewById(R.id.more_iv).performClick();
        // Advances the main looper's clock two seconds, so delayed work posted on it runs before
        // the menu item is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowDialog.getLatestDialog().findViewById(R.id.bgEditName).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The menu item's click opens a new dialog, so the latest dialog is taken only after the
        // looper has idled.
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(com.hpplay.common.R.id.et_input)).setText("Bedroom");
        edit.findViewById(com.hpplay.common.R.id.tv_confirm).performClick();
        // The server must hold the alias first; then the row's title must show the original name
        // followed by the alias in full-width parentheses.
        await(() -> "Bedroom".equals(saved(id).optJSONObject(0).optString("name")));
        await(() -> history.getChildCount() == 1 && "Living Room（Bedroom）".equals(((TextView) history.getChildAt(0)
                .findViewById(R.id.title_device_cast)).getText().toString()));

        // delete: the row's menu, "删除", confirmed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        history.getChildAt(0).findViewById(R.id.more_iv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowDialog.getLatestDialog().findViewById(R.id.bgDel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The menu's delete item only opens a confirmation dialog; its confirm button is what
        // removes the record.
        ShadowDialog.getLatestDialog().findViewById(com.hpplay.common.R.id.tv_confirm).performClick();
        // The deletion is judged on the server: findById returns an empty data array.
        await(() -> saved(id).length() == 0);
    }

    /**
     * Checked exceptions are rethrown as AssertionError, so callers such as the await conditions
     * need no exception handling.
     */
    private JSONArray saved(String id) {
        try {
            return call("findById?id=" + id, null).getJSONArray("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A null body sends a plain GET. A body enables output, which makes HttpURLConnection send a
     * POST. A non-2xx answer makes getInputStream throw, which fails the test.
     */
    private JSONObject call(String action, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url()
                + "/lebo-flux-sdk/user-device-link/" + action).openConnection();
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
