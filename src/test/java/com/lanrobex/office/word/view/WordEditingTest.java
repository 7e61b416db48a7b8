package com.lanrobex.office.word.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.lanrobex.office.wio.convert.Recognizer;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesType;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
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
 * Editing and saving a loaded document: text typed through the view's input connection goes in
 * as edit commands that undo takes back, and the document saved as .doc reads back with its text, run
 * and paragraph formatting and styles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WordEditingTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File docx() throws Exception {
		return docx("");
	}

	private File docx(String more) throws Exception {
		File docx = tmp.newFile("notes.docx");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(docx))) {
			zip.putNextEntry(new ZipEntry("word/document.xml"));
			zip.write(("<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body>"
					+ "<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>Quarterly</w:t></w:r><w:r><w:t xml:space=\"preserve\"> report</w:t></w:r></w:p><w:p><w:r><w:t>Sales rose</w:t></w:r></w:p>"
					+ more + "</w:body></w:document>").getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		return docx;
	}

	@Test
	public void typedTextGoesInAndUndoTakesItBack() throws Exception {
		WordViewImpl view = new WordViewImpl(RuntimeEnvironment.getApplication(), null);
		final List<String> events = new ArrayList<>();
		view.loadFile(docx(), new TempFilesPackage(tmp.newFolder()), Recognizer.Format.DOCX, null,
				new WordView.LoadListener() {
					public void onLoadProgressChanged(int progress) {
					}

					public void onLoadFinished() {
						events.add("loaded");
					}

					public void onLoadError(String msg, Throwable t) {
						events.add("error");
					}

					public void onWrongPassword() {
					}

					public void onLoadCancelled() {
					}

					public boolean needsRecovery() {
						return false;
					}
				});
		for (long end = System.currentTimeMillis() + 30_000; events.isEmpty() && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertEquals("loaded", events.get(0));
		view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 320, 480);
		String original = view.getPlainText(0, 100);

		WordViewInputConnection input = new WordViewInputConnection(view, new EditorInfo());
		view.select(10, 10);
		input.setComposingText("n", 1);
		input.setComposingText("nw", 1);
		// "new " does not extend the composed "nw": that is deleted and "new " typed in its place
		input.commitText("new ", 1);
		assertEquals("Quarterly new report\n", view.getPlainText(0, 21));
		assertEquals(14, view.getSelectionStart());
		assertEquals("new ", input.getTextBeforeCursor(4, 0));
		input.deleteSurroundingText(1, 0);
		assertEquals("Quarterly newreport\n", view.getPlainText(0, 20));
		assertTrue(view.isDocumentDirty());

		// undo goes back one edit at a time: the delete, "new ", the deleted "nw", "w", "n"
		view.undo();
		assertEquals("Quarterly new report\n", view.getPlainText(0, 21));
		view.undo();
		view.undo();
		view.undo();
		view.undo();
		assertEquals(original, view.getPlainText(0, 100));
		view.redo();
		assertEquals("Quarterly nreport\n", view.getPlainText(0, 18));
	}

	@Test
	public void documentSavedAsDocReadsBackWithItsText() throws Exception {
		TempFilesPackage tfp = new TempFilesPackage(tmp.newFolder());
		// 40 more paragraphs, centred and right-aligned in turn: their properties fill several PAPX pages
		StringBuilder more = new StringBuilder();
		for (int i = 0; i < 40; i++) {
			more.append("<w:p><w:pPr><w:jc w:val=\"").append(i % 2 == 0 ? "center" : "right").append("\"/></w:pPr><w:r><w:t>")
					.append((char) ('a' + i % 26)).append("</w:t></w:r></w:p>");
		}
		WordDocLoader loader = new WordDocLoader(RuntimeEnvironment.getApplication(), docx(more.toString()), tfp,
				Recognizer.Format.DOCX, null, null);
		loader.run();
		WordDoc doc = saveAsDoc(loader);
		assertEquals(Recognizer.Format.DOC, loader.loadFormat());
		assertEquals("Quarterly report\nSales rose\na\n", doc.getText(0, 30).toString());
		assertEquals(28 + 2 * 40, doc.end());
		// the runs keep their formatting
		assertTrue(doc.getSpan(3).bold());
		assertFalse(doc.getSpan(12).bold());
		// and the paragraphs theirs, with the Normal style that the saved file's style sheet holds
		assertEquals(0, doc.getParagraph(0).alignment());
		for (int i = 0; i < 40; i++) {
			assertEquals(i % 2 == 0 ? 1 : 2, doc.getParagraph(28 + 2 * i).alignment());
		}
		int style = doc.getParagraph(28 + 2 * 39).properties().getIntProperty(0, -1);
		assertEquals("Normal", doc.wordDocument().getStyles().getStyle(style).getName());
	}

	@Test
	public void tableSavedAsDocReadsBackAsATable() throws Exception {
		// a 2x2 table that ends the document: the .doc gets a last paragraph mark after it
		WordDocLoader loader = new WordDocLoader(RuntimeEnvironment.getApplication(), docx(
				"<w:tbl><w:tr><w:tc><w:p><w:r><w:t>A1</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>B1</w:t></w:r></w:p></w:tc></w:tr>"
						+ "<w:tr><w:tc><w:p><w:r><w:t>A2</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>B2</w:t></w:r></w:p></w:tc></w:tr></w:tbl>"),
				new TempFilesPackage(tmp.newFolder()), Recognizer.Format.DOCX, null, null);
		loader.run();
		TextDocument text = saveAsDoc(loader).wordDocument().getMainText();
		assertEquals("Sales rose\nA1\nB1\nA2\nB2\n", text.getText(17, text.getTextLength() - 17).toString());
		assertEquals(0, text.getTableLevel(27));
		assertEquals(1, text.getTableLevel(28));
		// two rows of two cells, each cell its paragraph
		assertEquals(12, text.howLongIsElementAt(28, ElementPropertiesType.tableProperties));
		assertEquals(6, text.howLongIsLevelElementAt(34, 1, ElementPropertiesType.tableRowProperties));
		assertEquals(3, text.howLongIsLevelElementAt(37, 1, ElementPropertiesType.cellProperties));
	}

	@Test
	public void textTypedAtAParagraphStartGoesIntoThatParagraph() throws Exception {
		WordDocLoader loader = new WordDocLoader(RuntimeEnvironment.getApplication(), docx(),
				new TempFilesPackage(tmp.newFolder()), Recognizer.Format.DOCX, null, null);
		loader.run();
		TextDocument text = loader.wordDoc().wordDocument().getMainText();
		text.insert(17, "Net ");
		assertEquals("Quarterly report\nNet Sales rose\n", text.getText(0, 32).toString());
		assertEquals(17, text.getParagraphStart(17));
		assertEquals(17, text.howLongIsElementAt(0, ElementPropertiesType.paragraphProperties));
	}

	/** Saves the loaded document as .doc through the view's saver and reads the file back. */
	private WordDoc saveAsDoc(WordDocLoader loader) throws Exception {
		File saved = new File(tmp.getRoot(), "notes.doc");
		WordDocSaver saver = new WordDocSaver(RuntimeEnvironment.getApplication(), saved, Recognizer.Format.DOC, loader);
		final List<String> events = new ArrayList<>();
		saver.setSaveListener(new WordDocSaver.InternalSaveListener() {
			@Override
			public void onFinished() {
				events.add("saved");
			}

			@Override
			public void onError(String msg, Throwable e) {
				events.add("error " + e);
			}
		});
		saver.run();
		assertEquals("[saved]", events.toString());
		assertEquals(saved, loader.loadPath());

		WordDocLoader reread = new WordDocLoader(RuntimeEnvironment.getApplication(), saved,
				new TempFilesPackage(tmp.newFolder()), Recognizer.Format.DOC, null, null);
		reread.run();
		return reread.wordDoc();
	}
}
