package com.lanrobex.office.wio.convert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanrobex.office.exceptions.word.BadWordFormatException;
import com.lanrobex.office.wio.convert.doc.DocImporter;
import com.lanrobex.office.wio.convert.docx.DocxExporter;
import com.lanrobex.office.wio.convert.docx.DocxImporter;
import com.lanrobex.office.wio.convert.txt.TxtExporter;
import com.lanrobex.office.wio.convert.txt.TxtImporter;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesType;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.olewriter.OLEOutputStream2;
import com.lanrobex.olewriter.OleWriter;
import com.lanrobex.tempFiles.TempFilesPackage;

import org.apache.commons.io.IOUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DocumentImportTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static final String DOCUMENT = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			+ "<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body>"
			+ "<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>Hello</w:t></w:r><w:r><w:t xml:space=\"preserve\"> world</w:t></w:r></w:p>"
			+ "<w:tbl><w:tr><w:tc><w:p><w:r><w:t>A1</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>B1</w:t></w:r></w:p></w:tc></w:tr></w:tbl>"
			+ "<w:p><w:pPr><w:jc w:val=\"center\"/></w:pPr><w:r><w:t>End</w:t><w:tab/><w:t>x</w:t></w:r></w:p>"
			+ "<w:sectPr/></w:body></w:document>";

	private WordDocument load(ImporterBase importer, File file) throws Exception {
		TempFilesPackage tfp = new TempFilesPackage(folder.newFolder());
		WordDocument document = new WordDocument(tfp, true);
		importer.checkEncryption(file);
		importer.importFile(tfp, document.getDocumentLoader(), null);
		return document;
	}

	@Test
	public void docxOpensWithItsTextRunsParagraphsAndTable() throws Exception {
		File docx = folder.newFile("a.docx");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(docx));
		zip.putNextEntry(new ZipEntry("word/document.xml"));
		zip.write(DOCUMENT.getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
		zip.close();
		assertEquals(Recognizer.Format.DOCX, Recognizer.recognizeFormat(docx));

		TextDocument text = load(new DocxImporter(), docx).getMainText();
		assertEquals("Hello world\nA1\nB1\nEnd\tx\n", text.getText(0, text.getTextLength()).toString());
		// the bold run ends before " world"
		assertEquals(BooleanProperty.TRUE, text.getPropertiesAt(0, ElementPropertiesType.spanProperties).getProperty(105));
		assertEquals(5, text.howLongIsElementAt(0, ElementPropertiesType.spanProperties));
		assertNull(text.getPropertiesAt(6, ElementPropertiesType.spanProperties).getProperty(105));
		// the table holds its two cells, the paragraphs around it are outside
		assertEquals(0, text.getTableLevel(0));
		assertEquals(1, text.getTableLevel(12));
		assertEquals(3, text.howLongIsLevelElementAt(12, 1, ElementPropertiesType.cellProperties));
		assertEquals(6, text.howLongIsElementAt(12, ElementPropertiesType.tableProperties));
		assertEquals(1, text.getPropertiesAt(18, ElementPropertiesType.paragraphProperties).getIntProperty(208, 0));

		// saved and read back, the text and its formatting stay
		File saved = folder.newFile("b.docx");
		new DocxExporter().exportFile(saved, load(new DocxImporter(), docx), null, null, null);
		TextDocument again = load(new DocxImporter(), saved).getMainText();
		assertEquals("Hello world\nA1\nB1\nEnd\tx\n", again.getText(0, again.getTextLength()).toString());
		assertEquals(BooleanProperty.TRUE, again.getPropertiesAt(0, ElementPropertiesType.spanProperties).getProperty(105));
		assertEquals(1, again.getPropertiesAt(18, ElementPropertiesType.paragraphProperties).getIntProperty(208, 0));
		assertEquals(1, again.getTableLevel(12));
		assertEquals(3, again.howLongIsLevelElementAt(12, 1, ElementPropertiesType.cellProperties));
	}

	@Test
	public void editsMoveTheRunsAndFormattingSplitsThem() throws Exception {
		File txt = folder.newFile("a.txt");
		Files.write(txt.toPath(), "one two\nthree\n".getBytes(StandardCharsets.UTF_8));
		assertEquals(Recognizer.Format.PLAIN_TEXT, Recognizer.recognizeFormat(txt));
		WordDocument document = load(new TxtImporter(""), txt);
		TextDocument text = document.getMainText();
		assertEquals("one two\nthree\n", text.getText(0, text.getTextLength()).toString());

		text.insert(4, "big ");
		assertEquals(12, text.howLongIsElementAt(0, ElementPropertiesType.paragraphProperties));
		SpanProperties bold = new SpanProperties();
		bold.setProperty(105, BooleanProperty.TRUE);
		text.setCharacterProperties(4, 3, bold);
		ElementProperties at = text.getPropertiesAt(5, ElementPropertiesType.spanProperties);
		assertEquals(BooleanProperty.TRUE, at.getProperty(105));
		assertEquals(2, text.howLongIsElementAt(5, ElementPropertiesType.spanProperties));
		assertNull(text.getPropertiesAt(0, ElementPropertiesType.spanProperties).getProperty(105));

		text.delete(0, 8);
		assertEquals("two\nthree\n", text.getText(0, text.getTextLength()).toString());
		assertEquals(4, text.howLongIsElementAt(0, ElementPropertiesType.paragraphProperties));

		File out = folder.newFile("out.txt");
		new TxtExporter("UTF-8").exportFile(out, document, null, null, null);
		assertTrue(new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8).startsWith("two"));
	}

	/**
	 * A .doc with two pieces, one 8-bit and one UTF-16; its text has a field whose code is hidden.
	 */
	@Test
	public void docOpensWithTheTextOfItsPieceTable() throws Exception {
		String first = "Title\r\u0013 HYPERLINK x \u0014link\u0015 ok\r";
		String second = "\u4e2d\u6587\r";
		// FibBase, fibRgW (14 shorts), fibRgLw (22 ints), fibRgFcLcb97 (93 pairs)
		ByteBuffer doc = ByteBuffer.allocate(1400).order(ByteOrder.LITTLE_ENDIAN);
		doc.putShort(0, (short) 0xA5EC).putShort(2, (short) 0xC1);
		doc.putShort(32, (short) 14).putShort(62, (short) 22).putShort(152, (short) 93);
		doc.putInt(64 + 0x0C, first.length() + second.length());
		doc.put(1000, first.getBytes(StandardCharsets.ISO_8859_1));
		int utf16At = 1100;
		for (int i = 0; i < second.length(); i++) {
			doc.putChar(utf16At + 2 * i, second.charAt(i));
		}
		ByteBuffer table = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
		table.put((byte) 2).putInt(4 * 3 + 8 * 2);
		table.putInt(0).putInt(first.length()).putInt(first.length() + second.length());
		table.putShort((short) 0).putInt(0x40000000 | (1000 * 2)).putShort((short) 0);
		table.putShort((short) 0).putInt(utf16At).putShort((short) 0);
		int lcbClx = table.position();
		doc.putInt(154 + 33 * 8, 0);
		doc.putInt(154 + 33 * 8 + 4, lcbClx);

		File file = folder.newFile("a.doc");
		OleWriter writer = new OleWriter(file);
		new OLEOutputStream2(writer.createStream("WordDocument")).write(doc.array());
		new OLEOutputStream2(writer.createStream("0Table")).write(table.array());
		writer.close();
		assertEquals(Recognizer.Format.DOC, Recognizer.recognizeFormat(file));

		TextDocument text = load(new DocImporter(), file).getMainText();
		assertEquals("Title\nlink ok\n\u4e2d\u6587\n", text.getText(0, text.getTextLength()).toString());
		assertEquals(8, text.howLongIsElementAt(6, ElementPropertiesType.paragraphProperties));
	}

	/** A field inside another field's code (a MERGEFIELD in an IF) shows only the outer field's result. */
	@Test
	public void docHidesTheResultOfAFieldInsideAFieldCode() throws Exception {
		String text = "\u0013 IF \u0013 MERGEFIELD a \u0014x\u0015 = 1 \u0014yes\u0015 ok\r";
		ByteBuffer doc = ByteBuffer.allocate(1400).order(ByteOrder.LITTLE_ENDIAN);
		doc.putShort(0, (short) 0xA5EC).putShort(2, (short) 0xC1);
		doc.putShort(32, (short) 14).putShort(62, (short) 22).putShort(152, (short) 93);
		doc.putInt(64 + 0x0C, text.length());
		doc.put(1000, text.getBytes(StandardCharsets.ISO_8859_1));
		ByteBuffer table = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
		table.put((byte) 2).putInt(4 * 2 + 8);
		table.putInt(0).putInt(text.length());
		table.putShort((short) 0).putInt(0x40000000 | (1000 * 2)).putShort((short) 0);
		doc.putInt(154 + 33 * 8 + 4, table.position());

		File file = folder.newFile("d.doc");
		OleWriter writer = new OleWriter(file);
		new OLEOutputStream2(writer.createStream("WordDocument")).write(doc.array());
		new OLEOutputStream2(writer.createStream("0Table")).write(table.array());
		writer.close();
		TextDocument main = load(new DocImporter(), file).getMainText();
		assertEquals("yes ok\n", main.getText(0, main.getTextLength()).toString());
	}

	/**
	 * A .doc with its property tables: the CHPX page makes "Bold" a bold run and the last
	 * character a picture (its PICF and blip in the Data stream), the PAPX page centres the
	 * paragraph and gives it the style sheet's 14 pt style.
	 */
	@Test
	public void docKeepsTheFormattingOfItsRunsParagraphsAndPictures() throws Exception {
		File file = folder.newFile("b.doc");
		byte[] png = { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 };
		writeDoc(file, png, 1036);
		WordDocument document = load(new DocImporter(), file);
		TextDocument main = document.getMainText();
		assertEquals("Bold plain\uE001\n", main.getText(0, main.getTextLength()).toString());
		assertEquals(BooleanProperty.TRUE, main.getPropertiesAt(0, ElementPropertiesType.spanProperties).getProperty(105));
		assertEquals(4, main.howLongIsElementAt(0, ElementPropertiesType.spanProperties));
		assertNull(main.getPropertiesAt(5, ElementPropertiesType.spanProperties).getProperty(105));
		ElementProperties paragraph = main.getPropertiesAt(0, ElementPropertiesType.paragraphProperties);
		assertEquals(1, paragraph.getIntProperty(208, 0));
		assertEquals(28, document.getStyles().getStyle(paragraph.getIntProperty(0, -1)).getSpanProps().getIntProperty(107, 0));
		Shape picture = document.getShape(main.getPropertiesAt(10, ElementPropertiesType.spanProperties).getIntProperty(139, -1));
		// 1440 twips, drawn in pixels
		assertEquals(UnitUtils.drawingSizeToPixels(1440), picture.Width());
		ImageSource image = document.getImage(picture.getImageId());
		assertEquals("image/png", image.getMimeType());
		try (InputStream in = image.getStream()) {
			assertArrayEquals(png, IOUtils.toByteArray(in));
		}
	}

	/** A .doc whose paragraph table ends before its text is refused as no Word file. */
	@Test(expected = BadWordFormatException.class)
	public void docWhoseParagraphsEndBeforeItsTextIsRefused() throws Exception {
		File file = folder.newFile("c.doc");
		writeDoc(file, new byte[] { 1 }, 1030);
		load(new DocImporter(), file);
	}

	/**
	 * Writes that .doc, with png as its picture and its PAPX page ending the paragraph at
	 * paragraphEnd (1036 for the whole text).
	 */
	public static void writeDoc(File file, byte[] png, int paragraphEnd) throws Exception {
		String text = "Bold plain\u0001\r";
		ByteBuffer doc = ByteBuffer.allocate(2560).order(ByteOrder.LITTLE_ENDIAN);
		doc.putShort(0, (short) 0xA5EC).putShort(2, (short) 0xC1);
		doc.putShort(32, (short) 14).putShort(62, (short) 22).putShort(152, (short) 93);
		doc.putInt(64 + 0x0C, text.length());
		doc.put(1024, text.getBytes(StandardCharsets.ISO_8859_1));
		// CHPX page 3: 1024-1028 sprmCFBold 1, 1028-1034 none, 1034-1035 sprmCPicLocation 0, 1035-1036
		doc.putInt(1536, 1024).putInt(1540, 1028).putInt(1544, 1034).putInt(1548, 1035).putInt(1552, 1036);
		doc.put(1556, (byte) 0x80).put(1558, (byte) 0x90).put(1536 + 511, (byte) 4);
		doc.put(1536 + 256, (byte) 3).putShort(1536 + 257, (short) 0x0835).put(1536 + 259, (byte) 1);
		doc.put(1536 + 288, (byte) 6).putShort(1536 + 289, (short) 0x6A03).putInt(1536 + 291, 0);
		// PAPX page 4: one paragraph 1024-1036, istd 0 and sprmPJc 1 (centred)
		doc.putInt(2048, 1024).putInt(2052, paragraphEnd).put(2056, (byte) 0x80);
		doc.put(2048 + 256, (byte) 3).putShort(2048 + 259, (short) 0x2461).put(2048 + 261, (byte) 1);
		doc.put(2048 + 511, (byte) 1);
		ByteBuffer table = ByteBuffer.allocate(128).order(ByteOrder.LITTLE_ENDIAN);
		table.put((byte) 2).putInt(16).putInt(0).putInt(text.length());
		table.putShort((short) 0).putInt(0x40000000 | (1024 * 2)).putShort((short) 0);
		table.putInt(32, 1024).putInt(36, 1036).putInt(40, 3);
		table.putInt(48, 1024).putInt(52, 1036).putInt(56, 4);
		// style sheet: one paragraph style, "Normal", whose runs are 14 pt (sprmCHps 28)
		table.putShort(64, (short) 18).putShort(66, (short) 1).putShort(68, (short) 10);
		table.putShort(84, (short) 36).putShort(88, (short) 0xFFF1).putShort(90, (short) 2).putShort(96, (short) 6);
		table.position(98);
		table.put("Normal".getBytes(StandardCharsets.UTF_16LE));
		table.putShort(112, (short) 2).putShort(116, (short) 4).putShort(118, (short) 0x4A43).putShort(120, (short) 28);
		doc.putInt(154 + 8, 64).putInt(154 + 8 + 4, 58);
		doc.putInt(154 + 33 * 8, 0).putInt(154 + 33 * 8 + 4, 21);
		doc.putInt(154 + 12 * 8, 32).putInt(154 + 12 * 8 + 4, 12);
		doc.putInt(154 + 13 * 8, 48).putInt(154 + 13 * 8 + 4, 12);
		// Data: a PICF (1440 x 720 twips) and a blip store entry holding a PNG blip
		ByteBuffer data = ByteBuffer.allocate(68 + 44 + 25 + png.length).order(ByteOrder.LITTLE_ENDIAN);
		data.putInt(0, data.capacity()).putShort(4, (short) 68).putShort(6, (short) 0x64);
		data.putShort(28, (short) 1440).putShort(30, (short) 720).putShort(32, (short) 1000).putShort(34, (short) 1000);
		data.putShort(68, (short) 0x0062).putShort(70, (short) 0xF007).putInt(72, 36 + 25 + png.length);
		data.put(76, (byte) 6).put(77, (byte) 6).putInt(96, 25 + png.length);
		data.putShort(112, (short) 0x6E00).putShort(114, (short) 0xF01E).putInt(116, 17 + png.length);
		data.position(137);
		data.put(png);

		OleWriter writer = new OleWriter(file);
		new OLEOutputStream2(writer.createStream("WordDocument")).write(doc.array());
		new OLEOutputStream2(writer.createStream("0Table")).write(table.array());
		new OLEOutputStream2(writer.createStream("Data")).write(data.array());
		writer.close();
	}

	/**
	 * The .docx writer writes each run's and paragraph's properties through the property writers
	 * (DocxRPrWriter, DocxPPrWriter); the importer reads the run formatting back. A run both
	 * outlined and shadowed (effect 5) has them in the order of the rPr schema.
	 */
	@Test
	public void savedDocxKeepsRunFormattingAndParagraphIndents() throws Exception {
		File txt = folder.newFile("f.txt");
		Files.write(txt.toPath(), "plain red\nindented\n".getBytes(StandardCharsets.UTF_8));
		WordDocument document = load(new TxtImporter(""), txt);
		TextDocument text = document.getMainText();
		SpanProperties red = new SpanProperties();
		red.setProperty(104, BooleanProperty.TRUE);
		red.setProperty(105, BooleanProperty.FALSE);
		red.setProperty(106, IntProperty.create(1));
		red.setProperty(107, IntProperty.create(28));
		red.setProperty(108, new ColorProperty(0xFF0000));
		red.setProperty(115, IntProperty.create(5));
		text.setCharacterProperties(6, 3, red);
		ParagraphProperties indented = new ParagraphProperties();
		indented.setProperty(200, IntProperty.create(720));
		indented.setProperty(202, IntProperty.create(-360));
		indented.setProperty(208, IntProperty.create(2));
		text.setParagraphProperties(10, 8, indented);

		File saved = folder.newFile("f.docx");
		new DocxExporter().exportFile(saved, document, null, null, null);
		TextDocument again = load(new DocxImporter(), saved).getMainText();
		assertEquals("plain red\nindented\n", again.getText(0, again.getTextLength()).toString());
		ElementProperties run = again.getPropertiesAt(6, ElementPropertiesType.spanProperties);
		assertEquals(BooleanProperty.TRUE, run.getProperty(104));
		assertNull(run.getProperty(105));
		assertEquals(1, run.getIntProperty(106, 0));
		assertEquals(28, run.getIntProperty(107, 0));
		assertEquals(0xFF0000, ((ColorProperty) run.getProperty(108)).getRGB() & 0xFFFFFF);
		assertNull(again.getPropertiesAt(0, ElementPropertiesType.spanProperties).getProperty(104));
		assertEquals(2, again.getPropertiesAt(10, ElementPropertiesType.paragraphProperties).getIntProperty(208, 0));
		try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(saved)) {
			String xml = IOUtils.toString(zip.getInputStream(zip.getEntry("word/document.xml")), StandardCharsets.UTF_8);
			assertTrue(xml, xml.contains("<w:ind w:left=\"720\" w:hanging=\"360\"/>"));
			assertTrue(xml, xml.contains("<w:outline/><w:shadow/>"));
		}
	}
}
