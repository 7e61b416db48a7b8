package com.lanrobex.office.word.view.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanrobex.office.wio.convert.docx.DocxImporter;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.view.WordImageLoader;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The delete command on an imported .docx: it deletes its range through the document's undo
 * recording, undo puts the text and its runs back, the command log replays it, and a delete that
 * reaches out of a table cell is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeleteCommandTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static final String DOCUMENT = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			+ "<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body>"
			+ "<w:p><w:r><w:t xml:space=\"preserve\">Hello </w:t></w:r><w:r><w:rPr><w:b/></w:rPr><w:t>bold</w:t></w:r>"
			+ "<w:r><w:t xml:space=\"preserve\"> world</w:t></w:r></w:p>"
			+ "<w:tbl><w:tr><w:tc><w:p><w:r><w:t>A1</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>B1</w:t></w:r></w:p></w:tc></w:tr></w:tbl>"
			+ "<w:p><w:r><w:t>End</w:t></w:r></w:p><w:sectPr/></w:body></w:document>";

	private final WordImageLoader images = new WordImageLoader();

	private WordDoc load() throws Exception {
		File docx = folder.newFile("a.docx");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(docx))) {
			zip.putNextEntry(new ZipEntry("word/document.xml"));
			zip.write(DOCUMENT.getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		TempFilesPackage tfp = new TempFilesPackage(folder.newFolder());
		WordDocument document = new WordDocument(tfp, true);
		DocxImporter importer = new DocxImporter();
		importer.checkEncryption(docx);
		importer.importFile(tfp, document.getDocumentLoader(), null);
		return WordDoc.wrap(document);
	}

	private WordLayout layout(WordDoc doc) throws Exception {
		WordLayout layout = WordLayout.newWebLayout(0, 400);
		layout.layout(doc, images);
		return layout;
	}

	private static String text(WordDoc doc) {
		return doc.getText(0, doc.end()).toString();
	}

	@Test
	public void deleteRemovesItsRangeUndoPutsItBackAndTheLogReplaysIt() throws Exception {
		WordDoc doc = load();
		WordLayout layout = layout(doc);
		String original = text(doc);
		DeleteCommand delete = new DeleteCommand(2, 8);
		assertTrue(delete.validate(doc, layout));
		delete.execute(doc);
		assertTrue(text(doc).startsWith("Held world\n"));
		ReflowParams params = delete.getReflowParams();
		layout.reflow(params.start(), params.oldLength(), params.newLength(), doc, images);
		assertEquals(doc.end(), layout.end());
		assertTrue(doc.getSpan(3).bold());

		delete.undo(doc);
		assertEquals(original, text(doc));
		assertTrue(doc.getSpan(6).bold());
		assertFalse(doc.getSpan(2).bold());
		assertEquals(0, doc.wordDocument().getDocVersion());

		File log = folder.newFile("commands.log");
		CommandWriter writer = new CommandWriter();
		writer.init(log);
		writer.write(delete);
		writer.close();
		CommandReader reader = new CommandReader(log);
		assertTrue(reader.hasNext());
		EditCommand replay = reader.readNext();
		reader.close();
		assertTrue(replay.recoveryValidate(doc, layout(doc)));
		replay.recoveryExecute(doc);
		assertTrue(text(doc).startsWith("Held world\n"));
	}

	@Test
	public void deleteOutOfATableCellIsRefused() throws Exception {
		WordDoc doc = load();
		WordLayout layout = layout(doc);
		int a1 = text(doc).indexOf("A1");
		DeleteCommand acrossCells = new DeleteCommand(a1, text(doc).indexOf("B1") + 1);
		assertFalse(acrossCells.validate(doc, layout));
		assertEquals(14, acrossCells.getErrorMessage());

		DeleteCommand inCell = new DeleteCommand(a1, a1 + 1);
		assertTrue(inCell.validate(doc, layout));
		inCell.execute(doc);
		assertEquals(a1, text(doc).indexOf("1"));
	}
}
