package com.hpplay.waterrabbit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hpplay.appserver.AppServer;
import com.hpplay.chatui.home.LegacyAuth;
import com.hpplay.common.AppConfig;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.waterrabbit.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job F7, the company culture wall, whose entries the office TVs show: nothing in the app opens its page, so the
 * tests start it directly; its files go up through the app's OSS client and its entries are kept by the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CultureWallActivityTest {
    private static AppServer server;

    /** Before the app starts: its addresses are fixed from the server setting when it starts. */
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
     * "新建" opens the album (answered under 200); the photo chosen there goes up to the storage and becomes an entry
     * of the wall on the server, which the page then lists under the photo's name.
     */
    @Test
    public void aPhotoChosenForTheWallIsUploadedAndListed() throws Exception {
        CultureWallActivity page = open();
        File photo = File.createTempFile("team", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 9, (byte) 0xFF, (byte) 0xD9});
        page.findViewById(R.id.create_new_btn).performClick();
        idle();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        Intent chosen = new Intent().putStringArrayListExtra("selectItems", new ArrayList<>(Collections.singletonList(photo.getPath())));
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, chosen);

        RecyclerView wall = page.findViewById(R.id.cultural_wall_recycle_view);
        await(() -> wall.getAdapter().getItemCount() == 1);
        JsonObject entry = wall().get(0).getAsJsonObject();
        assertEquals(photo.getName(), entry.get("title").getAsString());
        assertEquals("lebosecurity", entry.get("bucket").getAsString());
        try (InputStream in = new URL(entry.get("originFileName").getAsString()).openStream()) {
            assertEquals(5, in.readAllBytes().length);
        }
        layout(wall);
        assertEquals(photo.getName(), ((TextView) wall.getChildAt(0).findViewById(R.id.title_tv)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.empty_well_file_view).getVisibility());
    }

    /**
     * A long press offers rename and delete: an empty name is refused with a message and the dialog stays; a new name
     * is kept without its spaces; a confirmed delete empties the wall and the page.
     */
    @Test
    public void anEntryIsRenamedThenDeleted() throws Exception {
        post("/api/lebo-rabbit/cultureWall/add", "title=plan.jpg&originFileName=" + server.url() + "/x.jpg&type=6&bucket=lebosecurity");
        CultureWallActivity page = open();
        RecyclerView wall = page.findViewById(R.id.cultural_wall_recycle_view);
        await(() -> wall.getAdapter().getItemCount() == 1);
        layout(wall);

        wall.getChildAt(0).performLongClick();
        View menu = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.edit_name_tv).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((TextView) rename.findViewById(R.id.edt)).setText(" ");
        rename.findViewById(R.id.tvSave).performClick();
        idle();
        assertEquals("输入不能为空", ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.hpplay.common.R.id.hint_text_Tv)).getText().toString());
        assertTrue(rename.isShowing());
        ((TextView) rename.findViewById(R.id.edt)).setText("Team day");
        rename.findViewById(R.id.tvSave).performClick();
        await(() -> "Teamday".equals(wall().get(0).getAsJsonObject().get("title").getAsString()));

        wall.getChildAt(0).performLongClick();
        PopupWindow second = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
        second.getContentView().findViewById(R.id.delete_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSave).performClick();
        await(() -> wall().size() == 0 && wall.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_well_file_view).getVisibility());
    }

    private static CultureWallActivity open() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        AppConfig.init(); // the agreement was accepted, and the user is logged in
        LegacyAuth.INSTANCE.markLoggedIn();
        return Robolectric.buildActivity(CultureWallActivity.class).setup().get();
    }

    /** The wall's entries as the server holds them (the page the office TVs read). */
    private static JsonArray wall() {
        try (InputStream in = new URL(server.url() + "/api/lebo-rabbit/cultureWall/page?current=1&size=10").openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes())).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonArray("records");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A form posted to the server stand-in (an entry the wall holds before the page opens). */
    private static void post(String path, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(form.getBytes());
        assertEquals(200, connection.getResponseCode());
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
