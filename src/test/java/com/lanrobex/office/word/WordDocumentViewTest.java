/*
 * Drives the SDK's Word view end to end under Robolectric with native graphics, using a .docx
 * built in the test, a .doc written by DocumentImportTest.writeDoc, and files that must fail. Each
 * test gets the view from DocumentViewFactory, checks the file through its controller, then loads
 * it and waits on the listener through the shared load helper. Where layout is checked, the view
 * is first laid out at 320 by 480 before its WordLayout is asked for blocks, spans and cursor
 * rectangles. The first test also covers touch selection, zoom and the drawn pixels.
 */
package com.lanrobex.office.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.lanrobex.office.wio.convert.DocumentImportTest;
import com.lanrobex.office.word.content.CPRange;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.RenderBlock;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.view.WordImageLoader;
import com.lanrobex.office.word.view.WordViewImpl;
import com.lanrobex.sdk.DocumentView;
import com.lanrobex.sdk.DocumentViewFactory;
import com.lanrobex.sdk.LoadListener;
import com.lanrobex.sdk.WordViewController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The doc screens open a .docx as the preview does: the factory's Word view, its controller's
 * encryption check on the file's stream, then the load; the loaded view lays the text out in its
 * width and, unlicensed, draws the licence notice over it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WordDocumentViewTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * cp 0 to 8 hold the bold Quarterly, cp 9 the preserved space and cp 10 to 15 report, so the
	 * first paragraph mark is cp 16; the second paragraph is centred.
	 */
	private static final String DOCUMENT = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			+ "<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body>"
			+ "<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>Quarterly</w:t></w:r><w:r><w:t xml:space=\"preserve\"> report</w:t></w:r></w:p>"
			+ "<w:p><w:pPr><w:jc w:val=\"center\"/></w:pPr><w:r><w:t>Sales rose in every region this quarter.</w:t></w:r></w:p>"
			+ "<w:sectPr/></w:body></w:document>";

	@Test
	public void docxOpensLaidOutWithTheLicenceNotice() throws Exception {
		File docx = tmp.newFile("report.docx");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(docx))) {
			zip.putNextEntry(new ZipEntry("word/document.xml"));
			zip.write(DOCUMENT.getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		// These options go to the factory with the view; the line counts checked below are taken
		// at the scale they give.
		Map<String, String> options = new HashMap<>();
		options.put("OP_SCALE", "0.5");
		options.put("OP_ENCODING", "UTF-8");
		DocumentView docView = DocumentViewFactory.newWordView(RuntimeEnvironment.getApplication(), options);
		WordViewController controller = (WordViewController) docView.getController();
		assertEquals(false, controller.checkEncrypted(new FileInputStream(docx), true));
		List<String> events = load(controller);

		assertEquals("loaded", events.get(events.size() - 1));
		// The range runs past the document's end; in the plain text each paragraph ends in a
		// newline.
		assertEquals("Quarterly report\nSales rose in every region this quarter.\n", controller.getPlainText(0, 1000));
		WordViewImpl view = (WordViewImpl) docView.asView();
		view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 320, 480);
		// each paragraph a block of its own, the second one fits the width on one line
		WordDoc doc = view.getWordDoc();
		List<RenderBlock> blocks = view.getWordLayout().getRenderBlocksForSelection(new CPRange(0, doc.end()));
		assertEquals(2, blocks.size());
		assertEquals(1, blocks.get(1).lines().size());
		// cp 0 is in the bold run, and cp 10 is the first letter of the plain report.
		assertTrue(view.getWordLayout().getRenderSpanForCp(0, doc, null).span().bold());
		assertFalse(view.getWordLayout().getRenderSpanForCp(10, doc, null).span().bold());
		// a double tap on "report" selects the word
		Rect at = new Rect();
		view.getWordLayout().getCursorLine(12, at, doc, null);
		// Four events 50 ms apart, down at 0 and 100 and up at 50 and 150, all just inside the
		// left edge of cp 12's cursor line, make two taps on report.
		for (int t = 0; t < 200; t += 50) {
			MotionEvent e = MotionEvent.obtain(0, t, t % 100 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP,
					at.left + 1, at.centerY(), 0);
			view.dispatchTouchEvent(e);
		}
		// The double tap selects cp 10 to 16, the six letters of report.
		assertEquals(10, view.getSelectionStart());
		assertEquals(16, view.getSelectionEnd());
		// zoomed in, the same text wraps in a narrower layout
		for (int i = 0; i < 6; i++) {
			controller.zoomIn();
		}
		blocks = view.getWordLayout().getRenderBlocksForSelection(new CPRange(0, doc.end()));
		assertTrue(blocks.get(1).lines().size() > 1);

		Bitmap bitmap = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// The whole bitmap is scanned: a strongly red pixel stands for the licence notice and a
		// dark one for the text.
		boolean red = false, black = false;
		for (int y = 0; y < 480; y++) {
			for (int x = 0; x < 320; x++) {
				int pixel = bitmap.getPixel(x, y);
				red |= Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60;
				black |= Color.red(pixel) < 80 && Color.green(pixel) < 80 && Color.blue(pixel) < 80;
			}
		}
		assertTrue("the unlicensed notice is drawn", red);
		assertTrue("the document's text is drawn", black);
		docView.destroy();
	}

	/** A .doc opens in the viewer with its bold run, its styled and centred paragraph and its picture. */
	@Test
	public void docOpensWithItsFormattingAndPicture() throws Exception {
		// A 4 by 4 red bitmap is compressed to lossless PNG, so its pixels decode back exactly as
		// Color.RED.
		Bitmap red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		red.compress(Bitmap.CompressFormat.PNG, 100, png);
		File doc = tmp.newFile("letter.doc");
		DocumentImportTest.writeDoc(doc, png.toByteArray(), 1036);
		DocumentView docView = DocumentViewFactory.newWordView(RuntimeEnvironment.getApplication());
		WordViewController controller = (WordViewController) docView.getController();
		assertEquals(false, controller.checkEncrypted(doc));
		assertEquals("loaded", load(controller).get(0));

		WordViewImpl view = (WordViewImpl) docView.asView();
		view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 320, 480);
		WordDoc wordDoc = view.getWordDoc();
		WordLayout layout = view.getWordLayout();
		assertTrue(layout.getRenderSpanForCp(0, wordDoc, null).span().bold());
		Span plain = layout.getRenderSpanForCp(5, wordDoc, null).span();
		assertFalse(plain.bold());
		// the plain run takes the 14 pt of its paragraph's style
		assertEquals((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, 14,
				view.getResources().getDisplayMetrics()), (int) plain.textSize());
		// centred: the line starts right of the left edge
		assertTrue(layout.getRenderSpanForCp(0, wordDoc, null).x() > 20);
		Span picture = layout.getRenderSpanForCp(10, wordDoc, null).span();
		assertTrue(picture.image());
		// The picture is decoded again through WordImageLoader, from the document's image source
		// for its image id.
		Bitmap image = new WordImageLoader().loadBitmap(picture.imageId(), wordDoc.getImageSource(picture.imageId()),
				new Rect(), null);
		assertEquals(Color.RED, image.getPixel(1, 1));
		docView.destroy();
	}

	/** A file that is no Word document is refused at the check; a broken .docx ends its load in onError. */
	@Test
	public void filesThatAreNoDocumentFail() throws Exception {
		DocumentView docView = DocumentViewFactory.newWordView(RuntimeEnvironment.getApplication());
		WordViewController controller = (WordViewController) docView.getController();
		File picture = tmp.newFile("photo.docx");
		// Only the eight-byte PNG signature is written, under a .docx name, so the check has to
		// refuse it by its content.
		try (FileOutputStream out = new FileOutputStream(picture)) {
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10 });
		}
		// The AssertionError is no IOException, so it escapes the catch and fails the test if the
		// check returns.
		try {
			controller.checkEncrypted(picture);
			throw new AssertionError("checked a picture as a document");
		} catch (java.io.IOException expected) {
		}

		File broken = tmp.newFile("broken.docx");
		// A valid zip whose document.xml is cut off mid-paragraph passes the check and fails only
		// when the load parses it.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(broken))) {
			zip.putNextEntry(new ZipEntry("word/document.xml"));
			zip.write("<w:document><w:body><w:p>".getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		assertEquals(false, controller.checkEncrypted(broken));
		assertEquals("error", load(controller).get(0));
		// After the failed load, no text is available.
		assertEquals("", controller.getPlainText(0, 10));
	}

	/**
	 * Starts the load of the file last checked and records one word per listener callback. It then
	 * polls the main looper every 50 ms until an event arrives or 30 s pass, and on timeout the
	 * list comes back empty.
	 */
	private static List<String> load(WordViewController controller) throws InterruptedException {
		final List<String> events = new ArrayList<>();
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
		for (long end = System.currentTimeMillis() + 30_000; events.isEmpty() && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		return events;
	}
}
