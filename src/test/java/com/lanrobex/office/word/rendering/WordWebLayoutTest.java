/*
 * Imports a .docx straight into a WordDocument with DocxImporter, wraps it as a WordDoc and lays
 * it out with a 200 px web layout, without any view. The tests walk the justified paragraph line
 * by line, map a cursor rectangle back to its cp, place the two table cells, and reflow after a
 * bold change while checking the blocks after it. Each test reloads the document and builds its
 * own layout, then calls layout before any query.
 */
package com.lanrobex.office.word.rendering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Rect;

import com.lanrobex.office.wio.convert.docx.DocxImporter;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.word.content.CPRange;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.paragraph.RenderParagraph;
import com.lanrobex.office.word.rendering.paragraph.RenderSpan;
import com.lanrobex.office.word.rendering.paragraph.TextLine;
import com.lanrobex.office.word.rendering.paragraph.TextLineSegment;
import com.lanrobex.office.word.view.WordImageLoader;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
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
 * The Word engine's web layout over an imported .docx: paragraphs break into lines by measured
 * width, lines and blocks stack, table cells sit side by side, and positions map to cps and back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WordWebLayoutTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * LONG is written as two runs split after FIRST_RUN. The first paragraph is justified, a
	 * two-cell table follows, and a centred End closes the body.
	 */
	private static final String FIRST_RUN = "The quarterly report shows that sales rose";
	private static final String LONG = FIRST_RUN + " in every region, and that the new stores opened ahead of plan.";
	private static final String DOCUMENT = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			+ "<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body>"
			+ "<w:p><w:pPr><w:jc w:val=\"both\"/></w:pPr><w:r><w:t>" + FIRST_RUN + "</w:t></w:r>"
			+ "<w:r><w:t xml:space=\"preserve\">" + LONG.substring(FIRST_RUN.length()) + "</w:t></w:r></w:p>"
			+ "<w:tbl><w:tr><w:tc><w:p><w:r><w:t>A1</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>B1</w:t></w:r></w:p></w:tc></w:tr></w:tbl>"
			+ "<w:p><w:pPr><w:jc w:val=\"center\"/></w:pPr><w:r><w:t>End</w:t></w:r></w:p>"
			+ "<w:sectPr/></w:body></w:document>";
	private static final int WIDTH = 200;

	/**
	 * checkEncryption is called before importFile, which is given no file of its own.
	 */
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

	@Test
	public void justifiedParagraphWiderThanThePageBreaksIntoLinesFillingTheWidth() throws Exception {
		WordDoc doc = load();
		WordImageLoader images = new WordImageLoader();
		WordLayout layout = WordLayout.newWebLayout(0, WIDTH);
		layout.layout(doc, images);

		List<RenderBlock> blocks = layout.getRenderBlocksForSelection(new CPRange(0, doc.end()));
		// The three blocks are the justified paragraph, the table and the centred paragraph.
		assertEquals(3, blocks.size());
		RenderParagraph first = blocks.get(0).asParagraph();
		assertTrue(first.lines().size() > 1);
		// cp and top carry the previous line's end and bottom, so each line must start where the
		// last ended and sit no higher.
		int cp = 0;
		int top = 0;
		for (Line line : first.lines()) {
			TextLine textLine = line.asTextLine();
			assertEquals(cp, textLine.start());
			assertTrue(textLine.top() >= top);
			float right = 0;
			for (TextLineSegment seg : textLine.segments()) {
				for (RenderSpan span : seg.spans()) {
					// the trailing space may hang past the edge; the text stays within it
					String text = doc.getText(span.start(), span.end()).toString();
					// Trailing spaces and newlines are dropped, so the x just past the last
					// visible character marks the ink's right edge.
					int ink = text.replaceAll("[ \\n]+$", "").length();
					right = Math.max(right, span.xForCP(span.start() + ink));
				}
			}
			assertTrue(right <= WIDTH + 0.5f);
			// justified: every line but the last reaches the right edge
			if (!textLine.isLastLine()) {
				assertEquals(WIDTH, right, 0.5f);
			}
			cp = textLine.end();
			top = textLine.bottom();
		}
		// The lines cover all of LONG plus one cp for the paragraph mark.
		assertEquals(LONG.length() + 1, cp);
		// the blocks stack: the table below the paragraph, the last paragraph below the table
		assertTrue(blocks.get(1).top() >= first.bottom());
		assertTrue(blocks.get(2).top() >= blocks.get(1).bottom());
		assertEquals(blocks.get(2).bottom(), layout.height());
	}

	@Test
	public void positionsMapToCharactersAndBack() throws Exception {
		WordDoc doc = load();
		WordImageLoader images = new WordImageLoader();
		WordLayout layout = WordLayout.newWebLayout(0, WIDTH);
		layout.layout(doc, images);

		// a character of the second line: its cursor rectangle leads back to it
		int cp = LONG.indexOf("region");
		Rect cursor = new Rect();
		layout.getCursorLine(cp, cursor, doc, images);
		assertTrue(cursor.top > 0);
		// One pixel inside the cursor's left edge, at its vertical centre, maps back to the same
		// cp.
		assertEquals(cp, layout.getCPForLocation(cursor.left + 1, cursor.centerY(), doc, images));

		// the table's cells sit side by side, in the block below the first paragraph
		int a1 = doc.getText(0, doc.end()).toString().indexOf("A1");
		Rect a = new Rect();
		Rect b = new Rect();
		layout.getCursorLine(a1, a, doc, images);
		// a1 + 3 skips A1 and the cell's end mark and lands on B1; the same top and a left in the
		// right half mean the cells sit side by side.
		layout.getCursorLine(a1 + 3, b, doc, images);
		assertEquals(a.top, b.top);
		assertTrue(b.left >= WIDTH / 2);

	}

	@Test
	public void formatChangeRelaysItsParagraphAndKeepsTheBlocksAfterIt() throws Exception {
		WordDoc doc = load();
		WordImageLoader images = new WordImageLoader();
		WordLayout layout = WordLayout.newWebLayout(0, WIDTH);
		layout.layout(doc, images);
		Rect before = new Rect();
		// This cursor, four cps before the end and after the table, is taken before the edit so it
		// can be compared afterwards.
		layout.getCursorLine(doc.end() - 4, before, doc, images);

		SpanProperties bold = new SpanProperties();
		// Bold is property 105, as in SpanPropertiesSaverTest; setting it on cps 4 to 9 changes
		// only the first paragraph, which reflow then lays out again.
		bold.setProperty(105, BooleanProperty.TRUE);
		doc.mainTextDocument().setCharacterProperties(4, 9, bold);
		layout.reflow(4, 9, 9, doc, images);

		assertTrue(layout.getRenderSpanForCp(4, doc, images).span().bold());
		assertEquals(3, layout.getRenderBlocksForSelection(new CPRange(0, doc.end())).size());
		Rect after = new Rect();
		layout.getCursorLine(doc.end() - 4, after, doc, images);
		// The later paragraph keeps its x and can only move down if the bold text wraps into more
		// lines; the layout's end still matches the document's.
		assertEquals(before.left, after.left);
		assertTrue(after.top >= before.top);
		assertEquals(doc.end(), layout.end());
	}
}
