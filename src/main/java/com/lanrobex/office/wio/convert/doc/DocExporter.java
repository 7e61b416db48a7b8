package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.compound.util.BitField;
import com.lanrobex.office.compound.util.BitFieldFactory;
import com.lanrobex.office.wio.convert.ExportCanceledException;
import com.lanrobex.office.wio.convert.ExporterBase;
import com.lanrobex.office.wio.convert.ImporterBase;
import com.lanrobex.office.wio.convert.doc.model.BinTable;
import com.lanrobex.office.wio.convert.doc.model.FileInformationBlock;
import com.lanrobex.office.wio.convert.doc.model.FontTable;
import com.lanrobex.office.wio.convert.doc.model.ListTables;
import com.lanrobex.office.wio.convert.doc.model.ParagraphPropertiesSaver;
import com.lanrobex.office.wio.convert.doc.model.SpanPropertiesSaver;
import com.lanrobex.office.wio.convert.doc.types.FIBAbstractType;
import com.lanrobex.office.wio.docmodel.IDocumentLoaderListener;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesType;
import com.lanrobex.office.wio.docmodel.style.ParagraphStyle;
import com.lanrobex.office.wio.docmodel.style.SpanStyle;
import com.lanrobex.office.wio.docmodel.style.Styles;
import com.lanrobex.olewriter.OLEOutputStream2;
import com.lanrobex.olewriter.OleWriter;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Writes a document as a Word 97 binary (.doc) file, the parts that DocImporter reads back: a
 * compound file whose WordDocument stream holds the FIB, the main text (UTF-16, one piece) and the
 * CHPX and PAPX pages with each run's and paragraph's properties (TextWriter), and whose 1Table
 * stream holds the piece table, the two bin tables, the style sheet (DocStyleSheet), the font
 * table and the lists (ListTables); paragraph properties too long for a page go to the Data
 * stream. Paragraphs end in a paragraph mark, table cells and rows in cell marks with their
 * table properties; breaks keep their .doc codes. Pictures and other objects (private-use
 * placeholder characters) and fields' codes are left out (a field's result stays as text).
 */
public class DocExporter extends ExporterBase {

	/** nFib of Word 97. */
	private static final int NFIB = 0x00C1;
	/** fWhichTblStm: the table stream is 1Table. */
	private static final int WHICH_TBL_STM = 0x0200;
	/** The FIB's fibRgW (shorts), fibRgLw (ints) and fibRgFcLcb97 (fc/lcb pairs) counts. */
	private static final int CSW = 14;
	private static final int CSLW = 22;
	private static final int CB_RG_FC_LCB = 0x5D;
	/** Indices of the FIB's fc/lcb pairs that are written. */
	private static final int STSHF = 1;
	private static final int PLCF_BTE_CHPX = 12;
	private static final int PLCF_BTE_PAPX = 13;
	private static final int STTBF_FFN = 15;
	private static final int PLF_LST = 73;
	private static final int PLF_LFO = 74;
	/** Where the text starts in the WordDocument stream, after the FIB. */
	private static final int FC_TEXT = 0x400;

	/**
	 * An entry of a field table (PlcFld): a field character (0x13 begin, 0x14 separator, 0x15
	 * end) at a CP, with the field's type (at its begin) or its flags (at its end).
	 */
	public static class Fld {
		public static final BitField _fResultsDirty = BitFieldFactory.getInstance(0x04);
		public static final BitField _fLocked = BitFieldFactory.getInstance(0x10);
		public static final BitField _fNested = BitFieldFactory.getInstance(0x40);
		public static final BitField _fHasSep = BitFieldFactory.getInstance(0x80);

		final int cp;
		final byte ch;
		final byte grfOrOpCode;

		public Fld(int cp, byte ch, byte grfOrOpCode) {
			this.cp = cp;
			this.ch = ch;
			this.grfOrOpCode = grfOrOpCode;
		}
	}

	@Override
	public void exportFile(File file, WordDocument document, TempFilesPackage workDir, ImporterBase importer,
			IDocumentLoaderListener listener) throws Exception {
		addDefaultStyles(document.getStyles());
		OleWriter ole = new OleWriter(file);
		try {
			OLEOutputStream2 main = new OLEOutputStream2(ole.createStream("WordDocument"));
			OLEOutputStream2 table = new OLEOutputStream2(ole.createStream("1Table"));
			OLEOutputStream2 data = new OLEOutputStream2(ole.createStream("Data"));
			DocStyleSheet styleSheet = new DocStyleSheet(document.getStyles());
			ListTables lists = new ListTables(document, styleSheet._styleMap);
			styleSheet.init(lists);
			TextWriter text = new TextWriter(new SpanPropertiesSaver(styleSheet._styleMap),
					new ParagraphPropertiesSaver(styleSheet._styleMap, document.getStyles(), lists, data));
			_wordDocument = document;
			_textWriter = text;
			_dataStream = data;
			_drawingWriter = new DrawingWriter(document, main);
			writeText(document.getMainText(), text, listener);
			int ccpText = text.getCharsCount();

			main.write(new byte[FC_TEXT]);
			BinTable chpx = new BinTable(FC_TEXT);
			BinTable papx = new BinTable(FC_TEXT);
			text.write(main, FC_TEXT, chpx, papx);
			checkCanceled();

			// 1Table: the Clx (a Pcdt with one piece of UTF-16 text over CPs 0..ccpText), the bin
			// tables, the style sheet, the fonts and the lists
			int[] fcLcb = new int[2 * CB_RG_FC_LCB];
			table.putByte((byte) 2);
			table.putInt(8 + 8);
			table.putInt(0);
			table.putInt(ccpText);
			table.putShort((short) 0);
			table.putInt(FC_TEXT);
			table.putShort((short) 0);
			fcLcb[2 * FIBAbstractType.CLX + 1] = (int) table.position();
			fcLcb[2 * PLCF_BTE_CHPX] = (int) table.position();
			fcLcb[2 * PLCF_BTE_CHPX + 1] = chpx.write(table);
			fcLcb[2 * PLCF_BTE_PAPX] = (int) table.position();
			fcLcb[2 * PLCF_BTE_PAPX + 1] = papx.write(table);
			fcLcb[2 * STSHF] = (int) table.position();
			fcLcb[2 * STSHF + 1] = styleSheet.writeStyles(table, document);
			if (document.getNumFonts() > 0) {
				fcLcb[2 * STTBF_FFN] = (int) table.position();
				fcLcb[2 * STTBF_FFN + 1] = FontTable.writeFonts(table, document);
			}
			if (!lists.isEmpty()) {
				fcLcb[2 * PLF_LST] = (int) table.position();
				fcLcb[2 * PLF_LST + 1] = lists.writePlfLst(table);
				fcLcb[2 * PLF_LFO] = (int) table.position();
				fcLcb[2 * PLF_LFO + 1] = lists.writePlfLfo(table);
			}
			writeFib(main, ccpText, fcLcb);
			checkCanceled();
		} finally {
			ole.close();
		}
		if (listener != null) {
			listener.notifyLoad(1000);
		}
	}

	/**
	 * A .doc's style sheet starts with the default paragraph style (Normal) and the default
	 * character style: a document without them (read from a file that has no styles) gets them.
	 */
	private static void addDefaultStyles(Styles styles) {
		if (styles.getDefaultParagraphStyle() == null) {
			ParagraphStyle normal = new ParagraphStyle();
			normal.setName("Normal");
			normal.setDefault(true);
			styles.addStyle(normal);
		}
		if (styles.getDefaultSpanStyle() == null) {
			SpanStyle font = new SpanStyle();
			font.setName("Default Paragraph Font");
			font.setDefault(true);
			styles.addStyle(font);
		}
	}

	/**
	 * The main text: each run's characters in their .doc codes with its properties, each
	 * paragraph's properties, and in tables the cell and row marks (the nesting as in
	 * ShapeTextExporter).
	 */
	private static void writeText(TextDocument document, TextWriter writer, IDocumentLoaderListener listener)
			throws IOException, ExportCanceledException {
		int length = document.getTextLength();
		CharSequence chars = document.getText(0, length);
		Stack<OOTable> tables = new Stack<OOTable>();
		for (int paraStart = 0, paraEnd; paraStart < length; paraStart = paraEnd) {
			ElementProperties paraProps = document.getPropertiesAt(paraStart, ElementPropertiesType.paragraphProperties);
			paraEnd = Math.min(length, paraStart + Math.max(1,
					document.howLongIsElementAt(paraStart, ElementPropertiesType.paragraphProperties)));
			int level = document.getTableLevel(paraStart);
			while (level > tables.size()) {
				OOTable t = new OOTable();
				int l = tables.size() + 1;
				t._tableEnd = paraStart + document.howLongIsLevelElementAt(paraStart, l, ElementPropertiesType.tableProperties);
				tables.push(t);
			}
			OOTable t = tables.isEmpty() ? null : tables.peek();
			if (t != null && t._nextCellEnd == -1) {
				t._nextCellEnd = paraStart + document.howLongIsLevelElementAt(paraStart, level, ElementPropertiesType.cellProperties);
				if (t._nextRowEnd == -1) {
					t._nextRowEnd = paraStart + document.howLongIsLevelElementAt(paraStart, level, ElementPropertiesType.tableRowProperties);
				}
			}
			for (int runStart = paraStart, runEnd; runStart < paraEnd; runStart = runEnd) {
				checkCanceled();
				runEnd = Math.min(paraEnd, runStart + Math.max(1,
						document.howLongIsElementAt(runStart, ElementPropertiesType.spanProperties)));
				int count = writer.getCharsCount();
				ElementProperties runProps = document.getPropertiesAt(runStart, ElementPropertiesType.spanProperties);
				// in a picture's or object's run (its image or shape index) \uE001 is its placeholder
				boolean picture = runProps != null && (runProps.getProperty(121) != null || runProps.getProperty(139) != null);
				for (int i = runStart; i < runEnd; i++) {
					char c = chars.charAt(i);
					if (c == '\n') {
						writer.appendChar(t != null && t._nextCellEnd == i + 1 && level == 1 ? '\u0007' : '\r');
					} else {
						char code = picture && c == '\uE001' ? 0 : docCode(c);
						if (code != 0) {
							writer.appendChar(code);
						}
					}
				}
				if (writer.getCharsCount() > count) {
					writer.appendSpanProperties(runProps, false);
				}
			}
			if (t == null) {
				writer.appendParagraphProperties(paraProps, 0);
			} else if (t._nextCellEnd != paraEnd) {
				writer.appendParagraphProperties(paraProps, level);
			} else {
				t.appendCell(document.getLevelPropertiesAt(paraStart, level, ElementPropertiesType.cellProperties));
				writer.endCell(paraProps, level, t);
				if (t._nextRowEnd == paraEnd) {
					writer.appendChar(level == 1 ? '\u0007' : '\r');
					writer.endRow(paraProps, level, t);
					t.clearCells();
					t._nextRowEnd = -1;
				}
				t._nextCellEnd = -1;
				if (t._tableEnd == paraEnd) {
					tables.pop();
				}
			}
			if (listener != null) {
				listener.notifyLoad((int) ((long) paraEnd * 900 / Math.max(1, length)));
			}
		}
		// the last paragraph of a .doc ends in a paragraph mark too, and so does a text that ends in a table
		if (length == 0 || chars.charAt(length - 1) != '\n' || document.getTableLevel(length - 1) > 0) {
			writer.appendLvcPosition();
		}
	}

	/**
	 * The .doc code of a character (as ShapeTextExporter writes them): a page break 0x0C, a line
	 * break 0x0B, a column break 0x0E (outside a picture's run), a non-breaking hyphen 0x1E, an
	 * optional hyphen 0x1F; 0 for the other private-use placeholders, which are left out.
	 */
	private static char docCode(char c) {
		switch (c) {
		case '\uE000':
			return '\f';
		case '\uE002':
			return '\u000b';
		case '\uE001':
			return '\u000e';
		case '\u2011':
			return '\u001e';
		case '\uE00B':
			return '\u001f';
		default:
			return c >= '\uE000' && c <= '\uF8FF' ? 0 : c;
		}
	}

	/**
	 * The FIB at the start of the WordDocument stream: its base, fibRgW, fibRgLw (cbMac,
	 * ccpText) and the fc/lcb pairs.
	 */
	private static void writeFib(OLEOutputStream2 main, int ccpText, int[] fcLcb) throws IOException {
		int cbMac = (int) main.getLength();
		main.seek(OLEOutputStream2.SeekType.begin, 0);
		main.putShort((short) FileInformationBlock.IDENT);
		main.putShort((short) NFIB);
		main.write(new byte[6]);
		main.putShort((short) WHICH_TBL_STM);
		main.write(new byte[32 - 12]);
		main.putShort((short) CSW);
		main.write(new byte[2 * CSW]);
		main.putShort((short) CSLW);
		int[] rgLw = new int[CSLW];
		rgLw[0] = cbMac;
		rgLw[3] = ccpText;
		for (int value : rgLw) {
			main.putInt(value);
		}
		main.putShort((short) CB_RG_FC_LCB);
		for (int value : fcLcb) {
			main.putInt(value);
		}
		main.putShort((short) 0);
	}

	@Override
	public boolean compatibleWith(ImporterBase importer) {
		return importer instanceof DocImporter;
	}

	/** The last blip store index an InlineImageWriter gave a picture; the writers of one save count on from it. */
	int bseIndexInline;

	/**
	 * The parts of the save under way that ShapeTextExporter writes to: the document, its text,
	 * the Data stream, the drawing, the FIB's text box count, the pictures written and the last
	 * drawing id given.
	 */
	private WordDocument _wordDocument;
	TextWriter _textWriter;
	OLEOutputStream2 _dataStream;
	DrawingWriter _drawingWriter;
	final FileInformationBlock _fib = new FileInformationBlock();
	final Map<ImageSource, DocImage> _imagesMap = new HashMap<ImageSource, DocImage>();
	int _lastDrawingID;

	public IWordDocument getWordDocument() {
		return _wordDocument;
	}
}
