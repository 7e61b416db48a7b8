package com.lanrobex.office.word.view.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanrobex.office.wio.convert.txt.TxtImporter;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.view.WordImageLoader;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The increase indent command on list paragraphs: undo takes back only what execute changed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IncreaseIndentCommandTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void undoLeavesAListParagraphThatWasAtItsDeepestLevel() throws Exception {
		File txt = folder.newFile("list.txt");
		Files.write(txt.toPath(), "deep\nshallow\n".getBytes(StandardCharsets.UTF_8));
		TempFilesPackage tfp = new TempFilesPackage(folder.newFolder());
		WordDocument document = new WordDocument(tfp, true);
		TxtImporter importer = new TxtImporter("");
		importer.checkEncryption(txt);
		importer.importFile(tfp, document.getDocumentLoader(), null);
		ParagraphProperties list = new ParagraphProperties();
		list.setProperty(209, IntProperty.create(1));
		list.setProperty(210, IntProperty.create(8));
		document.getMainText().setParagraphProperties(0, 5, list);
		list.setProperty(210, IntProperty.create(2));
		document.getMainText().setParagraphProperties(5, 8, list);
		WordDoc doc = WordDoc.wrap(document);
		WordLayout layout = WordLayout.newWebLayout(0, 400);
		layout.layout(doc, new WordImageLoader());

		IncreaseIndentCommand indent = new IncreaseIndentCommand(0, doc.end());
		assertTrue(indent.validate(doc, layout));
		indent.execute(doc);
		assertEquals(8, doc.getParagraph(0).listLevel());
		assertEquals(3, doc.getParagraph(5).listLevel());
		indent.undo(doc);
		assertEquals(8, doc.getParagraph(0).listLevel());
		assertEquals(2, doc.getParagraph(5).listLevel());
	}
}
