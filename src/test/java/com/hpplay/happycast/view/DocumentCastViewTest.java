/*
 * Exercises DocumentCastView with two documents: one whose file exists under the host's external
 * files folder, and one never written. The main looper is idled after setData, after the expand
 * toggle and after the first item click, so the RecyclerView binds and lays out before items are
 * looked up. Clicking the missing document is expected to remove it, show a toast and start
 * nothing. Clicking the existing one is expected to start PreViewDocumentActivity with its path
 * and record it in AppDatabase with a lastOpenedTime.
 */
package com.hpplay.happycast.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.hpplay.common.util.Utils;
import com.hpplay.externalscreen.filescanner.FileScannerConst;
import com.hpplay.externalscreen.filescanner.models.Document;
import com.hpplay.externalscreen.filescanner.models.FileType;
import com.hpplay.externalscreen.filescanner.models.dao.AppDatabase;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.PreViewDocumentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
// The manifest's Application waits on the casting SDK; the block needs only a context and the database.
@Config(application = android.app.Application.class)
public class DocumentCastViewTest {

    /**
     * The recent-documents block: it opens collapsed and keeps its expanded state; a tap on a
     * document of the folder opens its preview (not casting) and records the open; a document deleted
     * since is dropped from the list with a toast and opens nothing.
     */
    @Test
    public void aTappedDocumentOpensItsPreviewAndAGoneOneIsDropped() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The Utils context is set before the block is built or AppDatabase.getInstance() is
        // called, since neither takes a context here.
        Utils.setApplicationContext(ApplicationProvider.getApplicationContext());
        File dir = host.getExternalFilesDir(null);
        File report = new File(dir, "report.pdf");
        // A few bytes are written only so the file exists; the test never reads its content.
        Files.write(report.toPath(), "%PDF-1.4".getBytes());
        FileType pdf = new FileType(FileScannerConst.PDF, new String[]{".pdf"}, 0);
        List<Document> docs = new ArrayList<>();
        // gone.pdf is never created. It is added first, so it is at adapter position 0 for the
        // first click.
        docs.add(document(2, new File(dir, "gone.pdf"), pdf));
        docs.add(document(1, report, pdf));

        DocumentCastView block = new DocumentCastView(host);
        host.setContentView(block);
        block.setData(docs);
        shadowOf(Looper.getMainLooper()).idle();
        // The block is expected to start collapsed. Clicking the toggle expands it and saves
        // DocumentState as true.
        assertEquals(View.INVISIBLE, block.findViewById(R.id.document_hide_layout).getVisibility());
        block.findViewById(R.id.document_hide_show_cast).performClick();
        assertEquals(View.VISIBLE, block.findViewById(R.id.document_hide_layout).getVisibility());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(host).getBoolean("DocumentState", false));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = block.findViewById(R.id.document_rv_cast);

        // Clicking the missing file is expected to drop it from the adapter, leaving one item, and
        // to start no activity.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        // The toast text means "file does not exist".
        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
        // Idling lets the removal lay out, so report.pdf is at position 0 before the next lookup.
        shadowOf(Looper.getMainLooper()).idle();

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent preview = shadowOf(host).getNextStartedActivity();
        assertEquals(PreViewDocumentActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(report.getPath(), preview.getStringExtra("filePath"));
        // getAll is a stream. Filtering out empty lists and taking blockingFirst waits until the
        // recorded open has been written.
        List<Document> recent = AppDatabase.getInstance().getDocumentDao().getAll()
                .filter(l -> !l.isEmpty()).blockingFirst();
        assertEquals(report.getPath(), recent.get(0).getPath());
        assertTrue(recent.get(0).lastOpenedTime > 0);
    }

    /**
     * Builds a Document with an id, the file's name and path, and the given file type.
     */
    private static Document document(int id, File file, FileType type) {
        Document document = new Document(id, file.getName(), file.getPath());
        document.fileType = type;
        return document;
    }
}
