package com.hpplay.externalscreen.doc;

import static com.hpplay.happycast.PageSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore.Files.FileColumns;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.hpplay.appserver.AppServer;
import com.hpplay.arouter.ARouterConstant;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.chatui.home.ChatUiActivity;
import com.hpplay.chatui.home.LegacyAuth;
import com.hpplay.common.AppConfig;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.component.screencapture.CapturePermissionActivity;
import com.hpplay.component.screencapture.ScreenCaptureService;
import com.hpplay.externalscreen.R;
import com.hpplay.externalscreen.filescanner.fragments.DocFragment;
import com.hpplay.externalscreen.filescanner.fragments.DocListFragment;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.tvreceiver.TvReceiver;
import com.lanrobex.sdk.LicenseData;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/**
 * On the document page (route "/externalscreen/DocumentActivity") the user picks a document the media store
 * lists; its preview's cast button mirrors the phone to the connected TV in the external-screen mode, and once the
 * TV plays the mirror the document opens on the TV's document screen.
 */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox (another instrumentation configuration): the SDK manager and the casting SDK keep the first
// Application and connection of a sandbox.
@Config(instrumentedPackages = "com.hpplay.externalscreen.doc")
public class DocumentCastTest {

    private TvReceiver tv;
    private AppServer server;

    @After
    public void tearDown() throws Exception {
        System.clearProperty(ServerAddress.PROPERTY);
        if (server != null) {
            server.stop();
        }
        if (tv != null) {
            tv.close();
        }
    }

    @Test
    public void aPickedDocumentIsCastToTheTv() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
        tv = TvReceiver.start("Living Room");
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppConfig.init();
        LegacyAuth.INSTANCE.markLoggedIn();
        Robolectric.buildActivity(ChatUiActivity.class).setup();
        LelinkSourceSDK.getInstance().addQRCodeToLelinkServiceInfo("https://cast-link.example/qr?u=tv-1&n=Living%20Room&ip="
                + tv.getHost() + "&lelinkport=" + tv.getPort(), (code, info) -> SDKManager.getInstance().connect(info, 0));
        await(() -> SDKManager.getInstance().getOnConnectServiceInfo() != null);

        File doc = new File(app.getExternalFilesDir(null), "report.pdf");
        DocumentActivity page = openDocumentPage(doc);
        page.findViewById(R.id.doc_item).performClick();

        Intent preview = started(PreViewDocumentActivity.class);
        Activity previewPage = Robolectric.buildActivity(PreViewDocumentActivity.class, preview).setup().get();
        previewPage.findViewById(R.id.cast_ll).performClick();

        await(tv::isMirroring);
        CapturePermissionActivity consent = Robolectric.buildActivity(CapturePermissionActivity.class,
                started(CapturePermissionActivity.class)).setup().get();
        shadowOf(consent).receiveResult(shadowOf(consent).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        Robolectric.buildService(ScreenCaptureService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Intent onTv = started(NewDocExternalActivity.class);
        assertEquals(doc.getPath(), onTv.getStringExtra("filePath"));
        assertTrue(previewPage.isFinishing());
        // casting, the document page offers its private mode (only the chosen document on the TV)
        assertEquals(View.VISIBLE, page.findViewById(R.id.private_model_container).getVisibility());
        // the document engine's licence file is not shipped, so the TV's document screen opens no document and closes
        assertTrue(Robolectric.buildActivity(NewDocExternalActivity.class, onTv).setup().get().isFinishing());

    }

    /**
     * The private-mode document screen, which nothing built opens (README), reads the document engine's licence
     * file before it opens the document; none is shipped, so no licence is set and the screen closes there.
     */
    @Test
    public void thePrivateModeScreenStopsAtTheLicenceFile() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File doc = new File(app.getExternalFilesDir(null), "report.pdf");
        Files.write(doc.toPath(), "%PDF-1.4 report".getBytes("UTF-8"));
        Intent open = new Intent(app, DocExternalScreenActivity.class).putExtra("filePath", doc.getPath());

        assertTrue(Robolectric.buildActivity(DocExternalScreenActivity.class, open).setup().get().isFinishing());
    }

    /** A Word document on the TV's document screen is one scroll, not pages: the screen hides its page buttons. */
    @Test
    public void theTvsDocumentScreenHidesThePageButtonsForAWordDocument() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File doc = new File(app.getExternalFilesDir(null), "report.docx");
        Files.write(doc.toPath(), "report".getBytes("UTF-8"));
        Intent open = new Intent(app, NewDocExternalActivity.class).putExtra("filePath", doc.getPath());

        Activity screen = Robolectric.buildActivity(NewDocExternalActivity.class, open).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.layoutPreNext).getVisibility());
    }

    /** A document deleted since the scan: the tap drops its row and says so, and opens no preview. */
    @Test
    public void aDocumentGoneSinceTheScanIsDroppedFromTheList() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File doc = new File(app.getExternalFilesDir(null), "report.pdf");
        DocumentActivity page = openDocumentPage(doc);
        assertTrue(doc.delete());
        page.findViewById(R.id.doc_item).performClick();

        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());
        await(() -> page.findViewById(R.id.doc_item) == null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A document saved with an upper-case suffix, as scanner apps do, is listed like any other. */
    @Test
    public void aDocumentWithAnUpperCaseSuffixIsListed() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        openDocumentPage(new File(app.getExternalFilesDir(null), "SCAN.PDF"));
    }

    /** The tabs of the types with no document: once the scan's list has come, each shows its empty picture, not the spinner. */
    @Test
    public void aTabWithNoDocumentShowsItsEmptyPictureOnceTheScanHasCome() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        DocumentActivity page = openDocumentPage(new File(app.getExternalFilesDir(null), "report.pdf"));
        DocListFragment lists = (DocListFragment) page.getSupportFragmentManager().findFragmentByTag("DocListFragment");

        int empty = 0;
        for (Fragment tab : lists.getChildFragmentManager().getFragments()) {
            View view = tab.getView();
            if (tab instanceof DocFragment && view != null && view.findViewById(R.id.doc_item) == null) {
                empty++;
                assertEquals(View.VISIBLE, view.findViewById(R.id.empty_iv).getVisibility());
                assertEquals(View.GONE, view.findViewById(R.id.wait_loading_layout).getVisibility());
            }
        }
        assertTrue(empty > 0);
    }

    /** The document page opened by its route, listing the document as the media store has it. */
    private static DocumentActivity openDocumentPage(File doc) throws Exception {
        Files.write(doc.toPath(), "%PDF-1.4 report".getBytes("UTF-8"));
        MediaStoreFiles mediaStore = new MediaStoreFiles(doc);
        ShadowContentResolver.registerProviderInternal("media", mediaStore);

        ARouterUtils.navigation(ARouterConstant.CAST_DOC_PAGE);
        Intent open = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        DocumentActivity page = Robolectric.buildActivity(DocumentActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        mediaStore.shown.countDown();
        await(() -> page.findViewById(R.id.doc_item) != null);
        assertEquals("report", ((TextView) page.findViewById(R.id.doc_name_tv)).getText().toString());
        return page;
    }

    /** The media store's files table with one document: a row answers the query for its suffix, once the page shows. */
    private static class MediaStoreFiles extends ContentProvider {
        private final File doc;
        final CountDownLatch shown = new CountDownLatch(1);

        MediaStoreFiles(File doc) {
            this.doc = doc;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            try {
                shown.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            MatrixCursor rows = new MatrixCursor(columns);
            if (selection.contains("%.pdf'")) {
                rows.newRow().add(FileColumns._ID, 1).add(FileColumns.DATA, doc.getPath())
                        .add(FileColumns.MIME_TYPE, "application/pdf").add(FileColumns.SIZE, doc.length())
                        .add(FileColumns.DATE_MODIFIED, doc.lastModified() / 1000).add(FileColumns.TITLE, "report");
            }
            return rows;
        }

        @Override
        public boolean onCreate() {
            return true;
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

    /** The next activity of this class that the app started, the others passed over. */
    private static Intent started(Class<?> activity) throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(activity.getName()));
        return next[0];
    }
}
