/*
 * Reuses FeedbackImagePickerTest's MediaStoreProvider under the media authority and starts
 * ImagePickerActivity directly, with chatui_return_paths set. After each test, the click guard's
 * static time, the activity, and the MediaSelection and ImagePickerConfig singletons are reset, so
 * one test's selection, count limit or size limit does not reach the next.
 */
package com.valbelix.library.imagepicker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valbelix.library.imagepicker.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The photo picker as a caller that wants paths back opens it: the media store scan fills the grid
 * behind the camera tile, a tap on the photo's check area selects it and the commit hands its path
 * back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImagePickerActivityTest {

    /**
     * Kept in a field so clearSelection can take down the activity a test left running.
     */
    private org.robolectric.android.controller.ActivityController<ImagePickerActivity> screen;

    @After
    public void clearSelection() throws Exception {
        // The commit's double-tap guard keeps its last time in a static; the next test's clock
        // starts over, so the guard is set back to "no click yet".
        java.lang.reflect.Field lastClick = com.hpplay.common.util.Utils.class.getDeclaredField("sLastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        // A test that fails before building the screen leaves this null.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        // The selection is emptied, its maximum set to 1, and the image size limit set to 20 MB,
        // which are the values each test starts from.
        com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().clear();
        com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().setMaxCount(1);
        com.bytedance.sdk.commonsdk.biz.proguard.gr.ImagePickerConfig.getInstance().setMaxImageSizeMb(20);
    }

    @Test
    public void pickedPhotoGoesBackToTheCaller() throws Exception {
        File photo = File.createTempFile("IMG_", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        FeedbackImagePickerTest.MediaStoreProvider.imagePath = photo.getAbsolutePath();
        Robolectric.setupContentProvider(FeedbackImagePickerTest.MediaStoreProvider.class, "media");

        Intent intent = new Intent().setClassName("com.hpplay.happycast", ImagePickerActivity.class.getName())
                .putExtra("chatui_return_paths", true);
        screen = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup();
        ImagePickerActivity picker = screen.get();
        RecyclerView grid = picker.findViewById(R.id.rv_main_images);
        // Up to 250 waits of 20 ms, about 5 s, for the scan to add the photo after the camera
        // tile.
        for (int i = 0; i < 250 && grid.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);

        RecyclerView.ViewHolder tile = grid.findViewHolderForAdapterPosition(1);
        assertNotNull(tile);
        // The click goes to the tile's check area, which selects the photo in place.
        tile.itemView.findViewById(R.id.item_check_area).performClick();
        View commit = picker.findViewById(R.id.tv_actionBar_commit);
        // An enabled commit shows the selection took before the commit is pressed.
        assertTrue(commit.isEnabled());
        commit.performClick();

        ShadowActivity shadow = shadowOf(picker);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result holds the selected paths as a string list under selectItems, here exactly the
        // one photo.
        assertEquals(Collections.singletonList(photo.getAbsolutePath()),
                shadow.getResultIntent().getStringArrayListExtra("selectItems"));
    }

    /**
     * A GIF in the gallery of a phone set to Turkish still shows the GIF mark on its tile.
     */
    @Test
    public void aGifTileShowsItsMarkOnATurkishPhone() throws Exception {
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            // The provider reports every image as image/jpeg, so the GIF mark can come only from
            // the .gif file name.
            File gif = File.createTempFile("IMG_", ".gif");
            FeedbackImagePickerTest.MediaStoreProvider.imagePath = gif.getAbsolutePath();
            Robolectric.setupContentProvider(FeedbackImagePickerTest.MediaStoreProvider.class, "media");
            screen = Robolectric.buildActivity(ImagePickerActivity.class, new Intent().setClassName("com.hpplay.happycast",
                    ImagePickerActivity.class.getName()).putExtra("chatui_return_paths", true)).setup();
            RecyclerView grid = screen.get().findViewById(R.id.rv_main_images);
            for (int i = 0; i < 250 && grid.getAdapter().getItemCount() < 2; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 1920);
            // Position 1 is the GIF's tile, after the camera tile.
            assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(1).itemView
                    .findViewById(R.id.iv_item_gif).getVisibility());
        } finally {
            // The default locale is global to the JVM, so it is restored even when an assertion
            // fails.
            Locale.setDefault(locale);
        }
    }
}
