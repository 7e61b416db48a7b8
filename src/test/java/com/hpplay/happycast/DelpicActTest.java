package com.hpplay.happycast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.util.List;

/**
 * Job D19 through the older photo viewer (`PicDetailAct`) and its delete prompt (`DelpicAct`) on the
 * running application as its `MediaCenterApplication`: the viewer opens on the photo in view, its
 * delete button opens the prompt, and confirming deletes that photo, its file, its media-store rows
 * and both list entries, and tells the pages to refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class DelpicActTest {

    @Test
    public void confirmDeletesThePhotoInView() throws Exception {
        MediaCenterApplication app = (MediaCenterApplication) ApplicationProvider.getApplicationContext();
        File first = new File(app.getCacheDir(), "a.jpg");
        File second = new File(app.getCacheDir(), "b.jpg");
        assertTrue(first.createNewFile() && second.createNewFile());
        MediaCenterApplication.lstphotos.clear();
        app.lstphotoinfo.clear();
        for (File f : new File[]{first, second}) {
            MediaCenterApplication.lstphotos.add(f.getPath());
            app.lstphotoinfo.add(new MyMediaInfo(f.getPath(), f.getName(), f.getPath(), f.getName(), "", 0));
        }
        app.iposphoto = 1;
        MediaStoreRows mediaStore = new MediaStoreRows();
        ShadowContentResolver.registerProviderInternal("media", mediaStore);

        PicDetailAct viewer = Robolectric.buildActivity(PicDetailAct.class).setup().get();
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.tvpage)).getText().toString());
        viewer.findViewById(R.id.imgdelpic).performClick();
        Intent prompt = shadowOf(viewer).getNextStartedActivity();
        assertEquals(DelpicAct.class.getName(), prompt.getComponent().getClassName());
        DelpicAct page = Robolectric.buildActivity(DelpicAct.class, prompt).setup().get();
        page.findViewById(R.id.imgdelpic).performClick();

        assertFalse(second.exists());
        assertTrue(first.exists());
        assertEquals(second.getPath() + "%", mediaStore.deleted);
        assertEquals(1, MediaCenterApplication.lstphotos.size());
        assertEquals(first.getPath(), app.lstphotoinfo.get(0).FilePath);
        assertTrue(page.isFinishing());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(Constant.NOTIFYPHOTOCHANGED, sent.get(sent.size() - 1).getAction());
    }

    /** The media store, recording the rows a delete asks for. */
    private static class MediaStoreRows extends ContentProvider {
        String deleted;

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            deleted = args[0];
            return 1;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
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
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
