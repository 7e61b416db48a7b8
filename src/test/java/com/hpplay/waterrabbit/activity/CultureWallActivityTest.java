package com.hpplay.waterrabbit.activity;

import static com.hpplay.happycast.PageSteps.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hpplay.AppSession;
import com.hpplay.appserver.AppServer;
import com.hpplay.chatui.home.LegacyAuth;
import com.hpplay.common.AppConfig;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.waterrabbit.R;
import com.valbelix.library.imagepicker.activity.ImagePickerActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The company culture wall; nothing in the tree opens the page, so it is started directly. */
@RunWith(RobolectricTestRunner.class)
public class CultureWallActivityTest {
    private static AppServer server;

    /** Before the app starts: its space addresses are fixed from the server setting when it starts. */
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
     * "New" opens the photo picker; the picked photo goes up through OSS, the server keeps it on the wall and the
     * wall lists it; a long press renames it, then deletes it, at the server and in the list.
     */
    @Test
    public void aPhotoUploadedToTheWallIsListedRenamedAndDeleted() throws Exception {
        byte[] content = {(byte) 0xFF, (byte) 0xD8, 9, (byte) 0xFF, (byte) 0xD9};
        File photo = File.createTempFile("poster", ".jpg");
        Files.write(photo.toPath(), content);
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        AppConfig.init();
        LegacyAuth.INSTANCE.markLoggedIn();
        AppSession.getInstance(); // made at the app's start (the splash's ad request); the page reads it as made
        CultureWallActivity page = Robolectric.buildActivity(CultureWallActivity.class).setup().get();
        await(() -> page.findViewById(R.id.empty_well_file_view).getVisibility() == View.VISIBLE);

        page.findViewById(R.id.create_new_btn).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        // what the picker hands back for the photo chosen
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("selectItems", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        RecyclerView wall = page.findViewById(R.id.cultural_wall_recycle_view);
        await(() -> wall.getAdapter().getItemCount() == 1);
        JsonObject stored = storedWall().get(0).getAsJsonObject();
        assertEquals(photo.getName(), stored.get("title").getAsString());
        assertEquals("6", stored.get("type").getAsString());
        try (InputStream in = new URL(stored.get("originFileName").getAsString()).openStream()) {
            assertArrayEquals(content, in.readAllBytes());
        }
        assertEquals(photo.getName(), title(wall));

        row(wall).performLongClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.edit_name_tv).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edt)).setText("TeamDay");
        rename.findViewById(R.id.tvSave).performClick();
        await(() -> "TeamDay".equals(title(wall)));
        assertEquals("TeamDay", storedWall().get(0).getAsJsonObject().get("title").getAsString());

        row(wall).performLongClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.delete_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSave).performClick();
        await(() -> wall.getAdapter().getItemCount() == 0);
        assertEquals(0, storedWall().size());
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_well_file_view).getVisibility());
    }

    /** The wall as the server keeps it (the app's requests carry no account the server knows: the wall of no login). */
    private static JsonArray storedWall() throws Exception {
        try (InputStream in = new URL(server.url() + "/api/lebo-rabbit/cultureWall/page?current=1&size=10").openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("records");
        }
    }

    private static View row(RecyclerView wall) {
        wall.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        wall.layout(0, 0, 1080, 1920);
        return wall.findViewHolderForAdapterPosition(0).itemView;
    }

    private static String title(RecyclerView wall) {
        return ((TextView) row(wall).findViewById(R.id.title_tv)).getText().toString();
    }
}
