package com.hpplay.happycast.activitys;

import static com.hpplay.happycast.PageSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Looper;
import android.provider.MediaStore.Files.FileColumns;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.hpplay.appserver.AppServer;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.PageSteps;
import com.hpplay.happycast.R;
import com.hpplay.happycast.entity.Material;
import com.hpplay.happycast.externalscreen.VideoCastingActivityTest.MediaStoreFiles;
import com.hpplay.happycast.filescanner.FileScannerConst;
import com.hpplay.happycast.filescanner.MediaActivity;
import com.hpplay.happycast.search.SearchVideosTest;
import com.hpplay.tvreceiver.TvReceiver;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

/** A video of the phone's media folders, previewed, is cast to the TV (receiver stand-in) from its cast page; the older cast page. */
@RunWith(RobolectricTestRunner.class)
public class PreViewVideoActivityTest {
    private static AppServer server;
    private TvReceiver tv;

    /** Before the app starts, so the base URLs its start computes point at the stand-in. */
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

    @After
    public void closeTv() throws Exception {
        if (tv != null) tv.close();
    }

    /**
     * The media page's videos (the media store's), one tapped: its preview's cast button, with a TV connected, opens
     * the video cast page, which has the TV play the video.
     */
    @Test
    public void aPreviewedVideoIsPlayedOnTheTv() throws Exception {
        tv = TvReceiver.start("Living Room");
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File video = new File(app.getExternalFilesDir(null), "VID_1.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 8, 'f', 'r', 'e', 'e'});
        MatrixCursor rows = new MatrixCursor(new String[]{FileColumns._ID, FileColumns.BUCKET_ID,
                FileColumns.BUCKET_DISPLAY_NAME, FileColumns.DATA, FileColumns.TITLE, FileColumns.MEDIA_TYPE, FileColumns.DATE_ADDED});
        rows.addRow(new Object[]{1, "camera", "Camera", video.getPath(), "VID_1", FileColumns.MEDIA_TYPE_VIDEO, 1});
        ShadowContentResolver.registerProviderInternal("media", new MediaStoreFiles(rows));
        SearchVideosTest.signIn(server); // an account of the server's
        MirrorFromHomeTest.homeWithTv(tv);

        // the media page (opened by nothing in the app, see README) on its videos
        MediaActivity media = Robolectric.buildActivity(MediaActivity.class, new Intent()
                .putExtra(FileScannerConst.EXTRA_FILE_TYPE, FileScannerConst.MEDIA_TYPE_VIDEO)).setup().get();
        await(() -> media.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) media.findViewById(R.id.recyclerView)).getChildCount() == 1);
        ((RecyclerView) media.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        PreViewVideoActivity preview = Robolectric.buildActivity(PreViewVideoActivity.class,
                PageSteps.started(media, PreViewVideoActivity.class)).setup().get();
        assertEquals("1/1", ((android.widget.TextView) preview.findViewById(R.id.title_tv)).getText().toString());
        Utils.clearClickTime();
        preview.findViewById(R.id.right_ib).performClick();
        Robolectric.buildActivity(VideoCastActivity.class, PageSteps.started(preview, VideoCastActivity.class)).setup();

        await(() -> tv.getMediaUrl() != null);
        assertEquals("video", tv.getMediaType());
        assertTrue(tv.getMediaUrl(), tv.getMediaUrl().startsWith("http://"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The older video cast page (opened by nothing, see README), given the phone's video, has the connected TV play it. */
    @Test
    @Config(instrumentedPackages = "com.hpplay.happycast.entity") // own sandbox: the cast session is process-wide
    public void theOlderVideoCastingPagePlaysTheGivenVideoOnTheTv() throws Exception {
        tv = TvReceiver.start("Living Room");
        Application app = ApplicationProvider.getApplicationContext();
        File file = new File(app.getExternalFilesDir(null), "VID_2.mp4");
        Files.write(file.toPath(), new byte[]{0, 0, 0, 8, 'f', 'r', 'e', 'e'});
        SearchVideosTest.signIn(server);
        MirrorFromHomeTest.homeWithTv(tv);
        Material video = new Material();
        video.setFilePath(file.getPath());
        ArrayList<Material> videos = new ArrayList<>();
        videos.add(video);
        Robolectric.buildActivity(VideoCastingActivity.class, new Intent(app, VideoCastingActivity.class)
                .putExtra("videoList", videos)).setup();
        await(() -> tv.getMediaUrl() != null);
        assertEquals("video", tv.getMediaType());
    }
}
