package com.hpplay.externalscreen.filescanner.models.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.common.util.Utils;
import com.hpplay.externalscreen.filescanner.models.Document;
import com.hpplay.externalscreen.filescanner.models.FileType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
// The manifest's Application waits on the casting SDK; the database needs only a context.
@Config(application = android.app.Application.class)
public class DocumentDaoTest {
    /**
     * The recent documents list: a document opened twice (inserted on the IO scheduler, as the
     * adapters do) is read back once by the recent screen's query, with its type and the later
     * open time.
     */
    @Test
    public void openedDocumentIsReadBackByTheRecentQuery() {
        Utils.setApplicationContext(ApplicationProvider.getApplicationContext());
        DocumentDao dao = AppDatabase.getInstance().getDocumentDao();
        FileType pdf = new FileType("PDF", new String[]{"pdf"}, 7);
        Document document = new Document(3, "report.pdf", "/sdcard/report.pdf");
        document.fileType = pdf;
        document.fileSize = "2048";
        document.lastOpenedTime = 1000L;
        Completable.fromAction(() -> dao.insert(document)).subscribeOn(Schedulers.io()).blockingAwait();
        document.lastOpenedTime = 2000L;
        Completable.fromAction(() -> dao.insert(document)).subscribeOn(Schedulers.io()).blockingAwait();

        List<Document> recent = dao.getAll().blockingFirst();

        assertEquals(1, recent.size());
        Document read = recent.get(0);
        assertEquals("/sdcard/report.pdf", read.getPath());
        assertEquals("report.pdf", read.getTitle());
        assertEquals("2048", read.fileSize);
        assertEquals(2000L, read.lastOpenedTime);
        assertEquals(pdf, read.fileType);
        assertArrayEquals(new String[]{"pdf"}, read.fileType.extensions);
        assertEquals(7, read.fileType.getIconResource());
    }
}
