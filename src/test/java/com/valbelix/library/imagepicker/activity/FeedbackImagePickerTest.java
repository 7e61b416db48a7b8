package com.valbelix.library.imagepicker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.commonsdk.biz.proguard.zq.b;
import com.hpplay.waterrabbit.GlideLoader;
import com.valbelix.library.imagepicker.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The photo picker as the app opens it: the launcher opens the screen, the media store scan fills the
 * grid, a tap on an item's check area selects it and the commit hands its path back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedbackImagePickerTest {

    /** The media store of the test: one image row (also among all files) and, where a test sets it, one video row. */
    public static class MediaStoreProvider extends ContentProvider {
        public static String imagePath;
        public static String imagePath2;
        public static String videoPath;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            String path = uri.getPath().contains("images") || uri.getPath().contains("file") ? imagePath
                    : uri.getPath().contains("video") ? videoPath : null;
            if (path != null) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String column = projection[i];
                    row[i] = MediaStore.MediaColumns.DATA.equals(column) ? path
                            : MediaStore.MediaColumns.MIME_TYPE.equals(column) ? (path == videoPath ? "video/mp4" : "image/jpeg")
                            : MediaStore.MediaColumns.DURATION.equals(column) ? 600000L
                            : MediaStore.MediaColumns.BUCKET_DISPLAY_NAME.equals(column) ? "Camera"
                            : MediaStore.MediaColumns.DATE_TAKEN.equals(column) ? 1700000000000L : 1;
                }
                cursor.addRow(row);
                if (path == imagePath && imagePath2 != null) {
                    row = row.clone();
                    row[java.util.Arrays.asList(projection).indexOf(MediaStore.MediaColumns.DATA)] = imagePath2;
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickedPhotoGoesBackToTheCaller() throws Exception {
        File photo = File.createTempFile("IMG_", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        MediaStoreProvider.imagePath = photo.getAbsolutePath();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        b.c().g(new GlideLoader()).p(false).q(true).k(5).h(10).n(50).s(caller, 7);
        Intent opened = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(FeedbackImagePickerActivity.class.getName(), opened.getComponent().getClassName());

        FeedbackImagePickerActivity picker =
                Robolectric.buildActivity(FeedbackImagePickerActivity.class, opened).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rv_main_images);
        for (int i = 0; i < 250 && grid.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);

        RecyclerView.ViewHolder tile = grid.findViewHolderForAdapterPosition(0);
        assertNotNull(tile);
        tile.itemView.findViewById(R.id.item_check_area).performClick();
        View commit = picker.findViewById(R.id.tv_actionBar_commit);
        assertTrue(commit.isEnabled());
        commit.performClick();

        ShadowActivity shadow = shadowOf(picker);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(Collections.singletonList(photo.getAbsolutePath()),
                shadow.getResultIntent().getStringArrayListExtra("selectItems"));
    }
}
