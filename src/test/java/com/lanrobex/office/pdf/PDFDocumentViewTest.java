package com.lanrobex.office.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lanrobex.office.pdf.core.PDFReaderView;
import com.lanrobex.sdk.DocumentView;
import com.lanrobex.sdk.DocumentViewFactory;
import com.lanrobex.sdk.LoadListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Robolectric has no PDF engine: PdfDocument cannot write a file and PdfRenderer opens none, so a
 * loaded document's pages cannot be counted or turned here. These tests cover what runs without
 * it: the factory's view and controller as the doc screens join them, a failed load, and the zoom
 * reset that a page change applies.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PDFDocumentViewTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The doc screens copy the file, check it for a password, then load: a broken file ends in onError. */
    @Test
    public void brokenFileReportsAnErrorAndTurnsNoPage() throws Exception {
        File broken = tmp.newFile("broken.pdf");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("this is not a PDF".getBytes("UTF-8"));
        }
        DocumentView docView = DocumentViewFactory.newPDFView(RuntimeEnvironment.getApplication());
        assertNotNull(docView);
        PDFViewController controller = (PDFViewController) docView.getController();
        assertSame(docView.asView(), controller.getReaderView());

        final List<String> events = new ArrayList<>();
        controller.setPageChangedListener(page -> events.add("page " + page));
        assertFalse(controller.checkEncrypted(new FileInputStream(broken), true));
        controller.loadFile(null, new LoadListener() {
            @Override
            public void onDocumentLoaded() {
                events.add("loaded");
            }

            @Override
            public void onProgressChanged(int percentage) {
            }

            @Override
            public void onError(String message, Throwable t) {
                events.add("error");
            }

            @Override
            public void onWrongPassword(String message, Throwable t) {
                events.add("wrong password");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("error"), events);
        assertEquals(0, controller.getPageCount());
        assertFalse(controller.nextPage());
        assertEquals(0, controller.getCurrentPage());
        docView.destroy();
    }

    /** A pinch zooms between the fitted page and twice its size; setScale(0f) goes back to the fitted page. */
    @Test
    public void scaleStaysInRangeAndZeroResetsToTheFittedPage() {
        PDFReaderView view = new PDFReaderView(RuntimeEnvironment.getApplication());
        final int[] changes = {0};
        view.setPageScaleListener(() -> changes[0]++);

        view.setScale(3f);
        assertEquals(PDFReaderView.MAX_SCALE, view.getScale(), 0f);
        view.setScale(0.5f);
        assertEquals(1f, view.getScale(), 0f);
        view.setScale(1.5f);
        view.setScale(0f);
        assertEquals(1f, view.getScale(), 0f);
        assertEquals(4, changes[0]);
    }
}
