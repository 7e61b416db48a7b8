package com.valbelix.library.imagepicker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.bytedance.sdk.commonsdk.biz.proguard.br.MediaFile;
import com.bytedance.sdk.commonsdk.biz.proguard.gr.ImagePickerConfig;
import com.bytedance.sdk.commonsdk.biz.proguard.ir.PreviewMediaHolder;
import com.valbelix.library.imagepicker.R;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The picker's preview as the picker opens it: a photo over the size limit is refused, a small one
 * is chosen, and the commit ends the preview with RESULT_OK and the chosen path in the selection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImagePreActivityTest {

    private static MediaFile media(File file) {
        MediaFile item = new MediaFile();
        item.setPath(file.getAbsolutePath());
        item.setMimeType("image/jpeg");
        return item;
    }

    @After
    public void clearSelection() {
        com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().clear();
        com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().setMaxCount(1);
        com.bytedance.sdk.commonsdk.biz.proguard.gr.ImagePickerConfig.getInstance().setMaxImageSizeMb(20);
    }

    @Test
    public void chosenPhotoIsCommittedAndOversizeOneRefused() throws Exception {
        File small = File.createTempFile("IMG_", ".jpg");
        Files.write(small.toPath(), new byte[]{1, 2, 3});
        File large = File.createTempFile("IMG_", ".jpg");
        try (RandomAccessFile raf = new RandomAccessFile(large, "rw")) {
            raf.setLength(2L * 1024 * 1024);
        }
        ImagePickerConfig.getInstance().setMaxImageSizeMb(1);
        com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().clear();
        com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().setMaxCount(9);
        PreviewMediaHolder.getInstance().setMediaList(Arrays.asList(media(large), media(small)));

        Intent intent = new Intent().putExtra("imagePosition", 0);
        ImagePreActivity preview = Robolectric.buildActivity(ImagePreActivity.class,
                intent.setClassName("com.hpplay.happycast", ImagePreActivity.class.getName())).setup().get();
        View select = preview.findViewById(R.id.ll_pre_select);
        View commit = preview.findViewById(R.id.tv_actionBar_commit);

        select.performClick();
        assertTrue(com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().getSelectedPaths().isEmpty());
        assertFalse(commit.isEnabled());

        ((androidx.viewpager.widget.ViewPager) preview.findViewById(R.id.vp_main_preImage)).setCurrentItem(1, false);
        select.performClick();
        assertEquals(Collections.singletonList(small.getAbsolutePath()),
                com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().getSelectedPaths());
        assertTrue(commit.isEnabled());

        commit.performClick();
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
    }
}
