/*
 * Drives the album scan under Robolectric. Four small files are written into a temporary tree, and
 * their absolute paths are served by a media-store provider registered under the media authority.
 * AlbumsHelper.loadFiles runs through the activity's LoaderManager until its callback hands back a
 * FileScanResult. That result is grouped twice by archiveAlbumInfo, once without and once with a
 * merged album name, and the groups are looked up again by folder path or by name. The provider's
 * static path list and the helper's cache outlive a test, so tearDown empties both.
 */
package com.hpplay.happycast.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

import com.hpplay.happycast.model.entity.AlbumFolderInfo;
import com.hpplay.happycast.model.entity.FileScanResult;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The album screen's scan: the phone's pictures, read from the media store, grouped by folder newest
 * first, ranked camera, screenshots, others; the merged video album is found again by its name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumsHelperTest {

    /** The media store of the test: one _data row a file that the test made. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; photo() fills it before
         * the provider is registered, and query reads it on every call.
         */
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the data column is returned, whatever projection, selection or sort is asked
            // for, so any album or picture order comes from the scan, not from the store.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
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

    @After
    public void tearDown() {
        MediaStoreProvider.paths.clear();
        // Without this the shared instance would still hold this test's albums when the next test
        // looks them up.
        AlbumsHelper.getInstance().clearCache();
    }

    @Test
    public void picturesAreGroupedByFolderAndRanked() throws Exception {
        File root = Files.createTempDirectory("albums").toFile();
        // The modification times 1000, 2000, 5000 and 3000 ms fix the expected order: within
        // Camera, new.jpg (5000) must come before old.jpg (2000).
        File other = photo(root, "Download/a.jpg", 1000);
        File older = photo(root, "Camera/old.jpg", 2000);
        File newer = photo(root, "Camera/new.jpg", 5000);
        File shot = photo(root, "Screenshots/s.png", 3000);
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // A one-element array lets the lambda store the result while the local stays effectively
        // final.
        FileScanResult[] result = new FileScanResult[1];
        AlbumsHelper.getInstance().loadFiles(activity, LoaderManager.getInstance(activity), true,
                r -> result[0] = r);
        // The loader works off the main thread, so the main looper is idled and the test sleeps in
        // turn until the callback fires or 30 seconds pass.
        long end = System.currentTimeMillis() + 30000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("the scan never finished", result[0]);

        List<AlbumFolderInfo> albums = AlbumsHelper.getInstance().archiveAlbumInfo(result[0], null);
        // Three folders: Download, Camera and Screenshots.
        assertEquals(3, albums.size());
        AlbumFolderInfo camera = AlbumsHelper.getInstance().getAlbumFolderInfo(newer.getParent());
        // Camera ranks 1, Screenshots 2 and Download, as an other folder, 3; the cover is the
        // newest picture.
        assertEquals(1, camera.sortNum);
        assertEquals(newer, camera.getFrontCover());
        assertEquals(older, camera.getFileInfoList().get(1).file);
        assertEquals(2, AlbumsHelper.getInstance().getAlbumFolderInfo(shot.getParent()).sortNum);
        assertEquals(3, AlbumsHelper.getInstance().getAlbumFolderInfo(other.getParent()).sortNum);

        // Given a name, the first album is the merged one with rank 0, holding all four pictures,
        // and getAlbumFolderInfo finds that same object by the name.
        List<AlbumFolderInfo> merged = AlbumsHelper.getInstance().archiveAlbumInfo(result[0], "Videos");
        assertEquals(0, merged.get(0).sortNum);
        assertEquals(4, merged.get(0).getFileInfoList().size());
        assertSame(merged.get(0), AlbumsHelper.getInstance().getAlbumFolderInfo("Videos"));
    }

    private static File photo(File root, String name, long modified) throws Exception {
        File file = new File(root, name);
        // Parent folders are made first, and the modification time is set only after writing,
        // since the write itself would change it.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        file.setLastModified(modified);
        MediaStoreProvider.paths.add(file.getAbsolutePath());
        return file;
    }
}
