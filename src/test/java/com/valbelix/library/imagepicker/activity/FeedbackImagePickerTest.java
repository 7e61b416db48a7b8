/*
 * Runs the feedback flow end to end under Robolectric. An AppServer started from its data
 * directory is set as the server address. The home opens the feedback page through
 * OpenFeedbackAction, and the page's upload tile starts the picker against a ContentProvider
 * registered under the media authority. The first test carries a photo through the grid and the
 * preview and back to the page's attachments, relaying each activity's result by hand. The second
 * test drives the picker's WeChat button into FileSelectActivity and checks the file handed back.
 * await pumps the main looper until a condition holds or 30 s pass.
 */
package com.valbelix.library.imagepicker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.appserver.AppServer;
import com.hpplay.beans.FeedbackUploadBean;
import com.hpplay.chatui.home.ChatUiActivity;
import com.hpplay.chatui.home.OpenFeedbackAction;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.happycast.activitys.FeedbackActivity;
import com.hpplay.happycast.adapter.FeedbackItemAdapter;
import com.hpplay.helper.PermissionChecker;
import com.valbelix.library.imagepicker.R;
import com.zenbetro.filepicker.activity.FileSelectActivity;
import com.zenbetro.filepicker.adapter.FileListAdapter;
import com.zenbetro.filepicker.model.EssFile;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The feedback page's pickers, opened from the home's drawer against the server stand-in: the photo picker
 * and, from its chat-app button, the file picker.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackImagePickerTest {

    /** The media store of the test: one image row (also among all files) and, where a test sets it, one video row. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * The paths are static because Robolectric constructs the provider itself, so tests set
         * them before the provider is queried. A null path gives no row for that kind.
         */
        public static String imagePath;
        public static String imagePath2;
        public static String videoPath;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor has exactly the columns asked for, so any projection the picker uses gets
            // answered.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The uri path picks the row: images and files queries get the image, video queries
            // get the video, and anything else gets an empty cursor.
            String path = uri.getPath().contains("images") || uri.getPath().contains("file") ? imagePath
                    : uri.getPath().contains("video") ? videoPath : null;
            if (path != null) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String column = projection[i];
                    // The mime type follows the chosen path by reference, which works because path
                    // is the same static string. Duration 600000 ms is ten minutes, and any column
                    // not named here gets 1.
                    row[i] = MediaStore.MediaColumns.DATA.equals(column) ? path
                            : MediaStore.MediaColumns.MIME_TYPE.equals(column) ? (path == videoPath ? "video/mp4" : "image/jpeg")
                            : MediaStore.MediaColumns.DURATION.equals(column) ? 600000L
                            : MediaStore.MediaColumns.BUCKET_DISPLAY_NAME.equals(column) ? "Camera"
                            : MediaStore.MediaColumns.DATE_TAKEN.equals(column) ? 1700000000000L : 1;
                }
                cursor.addRow(row);
                // A second image, when set, is added as a copy of the first row with only its DATA
                // column changed. The clone leaves the first row's array as it was added.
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

        /**
         * The provider is read-only: inserts return null and deletes and updates report zero rows.
         */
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

    private AppServer server;
    private ChatUiActivity home;

    @Before
    public void startHome() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        // The property points the home and the feedback page at the local AppServer's URL.
        System.setProperty(ServerAddress.PROPERTY, server.url());
        // The home is fully set up before each test because feedbackPage starts from it.
        home = Robolectric.buildActivity(ChatUiActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The static image path is cleared so a later provider does not list this test's photo.
        MediaStoreProvider.imagePath = null;
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    /** The photo is looked at in the preview, chosen there, and lands on the feedback page as an attachment. */
    @Test
    public void photoChosenInThePreviewIsAttachedToTheFeedback() throws Exception {
        // The photo is a real file with a few bytes, so anything that checks the path on disk
        // finds it.
        File photo = File.createTempFile("IMG_", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        MediaStoreProvider.imagePath = photo.getAbsolutePath();
        FeedbackActivity page = feedbackPage();
        FeedbackImagePickerActivity picker = openPicker(page);
        RecyclerView grid = picker.findViewById(R.id.rv_main_images);
        await(() -> grid.getAdapter().getItemCount() == 2); // the camera tile, then the photo
        // Robolectric does no layout by itself, so the grid is measured and laid out at 1080x1920
        // to create view holders. Without this, findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // Position 1 is the photo, because position 0 is the camera tile. Clicking the whole tile
        // opens the preview rather than selecting it.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();

        // Robolectric does not start activities on its own, so the preview is built by hand from
        // the recorded intent.
        Intent look = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(FeedbackImagePreActivity.class.getName(), look.getComponent().getClassName());
        FeedbackImagePreActivity preview = Robolectric.buildActivity(FeedbackImagePreActivity.class, look).setup().get();
        // The photo is selected in the preview and then committed, and the preview finishes with
        // its result.
        preview.findViewById(R.id.ll_pre_select).performClick();
        preview.findViewById(R.id.tv_actionBar_commit).performClick();
        assertTrue(preview.isFinishing());
        // Results are relayed by hand, preview to picker and then picker to page, each under the
        // intent that started it.
        shadowOf(picker).receiveResult(look, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertTrue(picker.isFinishing());
        shadowOf(page).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // mData is read straight from the page's list adapter, and its first attachment must carry
        // the photo's path.
        List<FeedbackUploadBean> attached = ((FeedbackItemAdapter) ((RecyclerView) page.findViewById(
                com.hpplay.happycast.R.id.rvList)).getAdapter()).mData;
        assertEquals(photo.getAbsolutePath(), attached.get(0).filePath);
    }

    /**
     * The feedback picker's chat-app button opens the file picker on WeChat's tab; a document WeChat downloaded
     * is listed, chosen and handed back to the picker that asked.
     */
    @Test
    public void documentFromWeChatIsHandedBackToThePicker() throws Exception {
        // The document goes under the external storage root in WeChat's download folder, which is
        // the place the file picker's WeChat tab lists.
        File doc = new File(Environment.getExternalStorageDirectory(), "Android/data/com.tencent.mm/MicroMsg/Download/plan.pdf");
        doc.getParentFile().mkdirs();
        Files.write(doc.toPath(), "%PDF-1.4 plan".getBytes("UTF-8"));
        FeedbackImagePickerActivity picker = openPicker(feedbackPage());
        ShadowEnvironment.addExternalDir("emulated"); // the phone's shared storage, to which the user gave all-files access
        // Permissions are granted after the picker opens but before the button is clicked, so the
        // button's check finds them.
        shadowOf(picker.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        picker.findViewById(R.id.llWechat).performClick();

        ShadowActivity.IntentForResult[] open = new ShadowActivity.IntentForResult[1];
        // getNextStartedActivityForResult removes the entry it returns, so the assignment inside
        // the condition keeps the one found.
        await(() -> (open[0] = shadowOf(picker).getNextStartedActivityForResult()) != null);
        assertEquals(FileSelectActivity.class.getName(), open[0].intent.getComponent().getClassName());
        FileSelectActivity files = Robolectric.buildActivity(FileSelectActivity.class, open[0].intent).setup().get();
        assertEquals("微信", ((TextView) files.findViewById(com.zenbetro.filepicker.R.id.tv_actionBar_title)).getText().toString());
        RecyclerView list = files.findViewById(com.zenbetro.filepicker.R.id.rcv_file_list_scan);
        // The list fills asynchronously. The wait ends once the adapter is a FileListAdapter with
        // at least one file.
        await(() -> list.getAdapter() instanceof FileListAdapter && !((FileListAdapter) list.getAdapter()).getData().isEmpty());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Row 0 is the only file listed, and its item_container view is what selects it.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(com.zenbetro.filepicker.R.id.item_container).performClick();
        files.findViewById(com.zenbetro.filepicker.R.id.tv_actionBar_commit).performClick();

        assertTrue(files.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(files).getResultCode());
        // The chosen files come back as EssFile parcelables under extra_result_selection.
        ArrayList<EssFile> chosen = shadowOf(files).getResultIntent().getParcelableArrayListExtra("extra_result_selection");
        assertEquals(doc.getAbsolutePath(), chosen.get(0).getAbsolutePath());
    }

    /**
     * Holds the intent that started the picker, so the first test can pass the picker's result
     * back to the page under it.
     */
    private Intent pick;

    /** The drawer's feedback item, as the home runs it. */
    private FeedbackActivity feedbackPage() {
        new OpenFeedbackAction(home).invoke();
        Intent intent = shadowOf(home).getNextStartedActivity();
        FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        // Idling runs the work the page posts while it is created, before the caller uses the
        // page.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** The page's add-screenshot tile: the feedback picker, its grid filled from the media store. */
    private FeedbackImagePickerActivity openPicker(FeedbackActivity page) throws Exception {
        // Registers the provider under the media authority so the picker's MediaStore queries
        // reach it. This must happen before the picker is built.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Granting the app's media permissions up front lets the picker scan without asking.
        shadowOf(page.getApplication()).grantPermissions(PermissionChecker.getMediaPermissions());
        Thread.sleep(600); // past the page's double-click guard (on the wall clock)
        page.findViewById(com.hpplay.happycast.R.id.ivUpload).performClick();
        pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(FeedbackImagePickerActivity.class.getName(), pick.getComponent().getClassName());
        return Robolectric.buildActivity(FeedbackImagePickerActivity.class, pick).setup().get();
    }

    /**
     * Each pass moves the main looper 20 ms ahead and sleeps 20 ms of real time, so both posted
     * work and background threads advance. After 30 s of wall time the assertion fails with "timed
     * out".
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
