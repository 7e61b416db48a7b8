package com.lanrobex.office.wio.convert.doc;

import android.util.SparseIntArray;

import com.lanrobex.office.compound.access.CompoundFile;
import com.lanrobex.office.compound.access.OfficeType;
import com.lanrobex.office.wio.convert.ExporterBase;
import com.lanrobex.office.wio.convert.ImporterBase;
import com.lanrobex.office.wio.convert.doc.model.BinTable;
import com.lanrobex.office.wio.convert.doc.model.ChpxPageWriter;
import com.lanrobex.office.wio.convert.doc.model.FileInformationBlock;
import com.lanrobex.office.wio.convert.doc.model.MemPage;
import com.lanrobex.office.wio.convert.doc.model.SpanPropertiesSaver;
import com.lanrobex.office.wio.convert.doc.types.FIBAbstractType;
import com.lanrobex.office.wio.docmodel.IDocumentLoaderListener;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesType;
import com.lanrobex.tempFiles.TempFilesPackage;
import com.lanrobex.util.ByteArray;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the main text of a document as a Word 97 binary (.doc) file, the parts that DocImporter
 * reads back: a compound file whose WordDocument stream holds the FIB, the text (UTF-16, one
 * piece), the CHPX pages with each run's formatting (SpanPropertiesSaver) and the PAPX pages that
 * end its paragraphs, and whose 1Table stream holds the piece table and the two bin tables.
 * Paragraphs end in a paragraph mark, line breaks and non-breaking hyphens keep their .doc codes;
 * pictures and other objects (private-use placeholder characters) are left out, and so are
 * paragraph properties, styles, lists and fonts.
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
	/** Indices of the CHPX and PAPX bin tables among the FIB's fc/lcb pairs. */
	private static final int PLCF_BTE_CHPX = 12;
	private static final int PLCF_BTE_PAPX = 13;
	/** Where the text starts in the WordDocument stream, after the FIB. */
	private static final int FC_TEXT = 0x400;
	/** Paragraphs a PAPX page ends: its offsets and 13-byte BX entries fit before its count byte. */
	private static final int PARAGRAPHS_A_PAGE = 29;

	@Override
	public void exportFile(File file, WordDocument document, TempFilesPackage workDir, ImporterBase importer,
			IDocumentLoaderListener listener) throws Exception {
		TextDocument text = document.getMainText();
		StringBuilder out = new StringBuilder();
		List<Integer> runEnds = new ArrayList<Integer>();
		List<ElementProperties> runProps = new ArrayList<ElementProperties>();
		List<Integer> paragraphEnds = new ArrayList<Integer>();
		int length = text.getTextLength();
		CharSequence chars = text.getText(0, length);
		for (int pos = 0, len; pos < length; pos += len) {
			len = Math.max(1, Math.min(text.howLongIsElementAt(pos, ElementPropertiesType.spanProperties), length - pos));
			int start = out.length();
			for (int i = pos; i < pos + len; i++) {
				appendDocChar(out, chars.charAt(i), paragraphEnds);
			}
			if (out.length() > start) {
				runEnds.add(out.length());
				runProps.add(text.getPropertiesAt(pos, ElementPropertiesType.spanProperties));
			}
			checkCanceled();
			if (listener != null) {
				listener.notifyLoad((int) ((long) pos * 900 / Math.max(1, length)));
			}
		}
		// the last paragraph of a .doc ends in a paragraph mark too
		if (out.length() == 0 || out.charAt(out.length() - 1) != '\r') {
			appendDocChar(out, '\n', paragraphEnds);
			runEnds.add(out.length());
			runProps.add(null);
		}
		int ccpText = out.length();

		ByteArrayOutputStream doc = new ByteArrayOutputStream();
		doc.write(new byte[FC_TEXT]);
		for (int i = 0; i < ccpText; i++) {
			doc.write(out.charAt(i));
			doc.write(out.charAt(i) >> 8);
		}
		doc.write(new byte[MemPage.PAGE_SIZE - doc.size() % MemPage.PAGE_SIZE]);

		BinTable chpx = new BinTable(FC_TEXT);
		SpanPropertiesSaver saver = new SpanPropertiesSaver(new SparseIntArray());
		ChpxPageWriter chpxPage = new ChpxPageWriter();
		for (int i = 0, start = 0; i < runEnds.size(); start = runEnds.get(i++)) {
			ByteArray grpprl = saver.dumpProps(runProps.get(i), false);
			if (!chpxPage.canConsumeData(grpprl.getLength())) {
				writeChpxPage(doc, chpxPage, chpx);
			}
			chpxPage.appendSpanProps(FC_TEXT + 2 * start, FC_TEXT + 2 * runEnds.get(i), grpprl);
		}
		writeChpxPage(doc, chpxPage, chpx);

		// PAPX pages: each paragraph's BX is 0, the default paragraph properties
		BinTable papx = new BinTable(FC_TEXT);
		for (int first = 0; first < paragraphEnds.size(); first += PARAGRAPHS_A_PAGE) {
			int count = Math.min(PARAGRAPHS_A_PAGE, paragraphEnds.size() - first);
			byte[] page = new byte[MemPage.PAGE_SIZE];
			putInt(page, 0, first == 0 ? FC_TEXT : FC_TEXT + 2 * paragraphEnds.get(first - 1));
			for (int k = 0; k < count; k++) {
				putInt(page, 4 * (k + 1), FC_TEXT + 2 * paragraphEnds.get(first + k));
			}
			page[511] = (byte) count;
			papx.append(FC_TEXT + 2 * paragraphEnds.get(first + count - 1), doc.size() / MemPage.PAGE_SIZE);
			doc.write(page);
		}

		// 1Table: the Clx (a Pcdt with one piece of UTF-16 text over CPs 0..ccpText), then the bin tables
		ByteArrayOutputStream table = new ByteArrayOutputStream();
		byte[] clx = new byte[5 + 8 + 8];
		clx[0] = 2;
		putInt(clx, 1, 8 + 8);
		putInt(clx, 9, ccpText);
		putInt(clx, 13 + 2, FC_TEXT);
		table.write(clx);
		int fcChpx = table.size();
		writeBinTable(table, chpx);
		int fcPapx = table.size();
		writeBinTable(table, papx);

		byte[] stream = doc.toByteArray();
		putShort(stream, 0, FileInformationBlock.IDENT);
		putShort(stream, 2, NFIB);
		putShort(stream, 0x0A, WHICH_TBL_STM);
		int pos = 32;
		putShort(stream, pos, CSW);
		pos += 2 + 2 * CSW;
		putShort(stream, pos, CSLW);
		int rgLw = pos + 2;
		putInt(stream, rgLw, stream.length); // cbMac
		putInt(stream, rgLw + 0x0C, ccpText);
		pos = rgLw + 4 * CSLW;
		putShort(stream, pos, CB_RG_FC_LCB);
		pos += 2;
		putInt(stream, pos + 8 * FIBAbstractType.CLX, 0);
		putInt(stream, pos + 8 * FIBAbstractType.CLX + 4, clx.length);
		putInt(stream, pos + 8 * PLCF_BTE_CHPX, fcChpx);
		putInt(stream, pos + 8 * PLCF_BTE_CHPX + 4, fcPapx - fcChpx);
		putInt(stream, pos + 8 * PLCF_BTE_PAPX, fcPapx);
		putInt(stream, pos + 8 * PLCF_BTE_PAPX + 4, table.size() - fcPapx);
		checkCanceled();

		CompoundFile compound = new CompoundFile(OfficeType.WORD);
		compound.createStream("WordDocument", new ByteArrayInputStream(stream));
		compound.createStream("1Table", new ByteArrayInputStream(table.toByteArray()));
		compound.writeFileSystem(file);
		if (listener != null) {
			listener.notifyLoad(1000);
		}
	}

	/**
	 * Appends c in its .doc code: a paragraph mark is '\r', a line break 0x0B, a non-breaking
	 * hyphen 0x1E; placeholders of pictures and objects are left out.
	 */
	private static void appendDocChar(StringBuilder out, char c, List<Integer> paragraphEnds) {
		if (c == '\n') {
			out.append('\r');
			paragraphEnds.add(out.length());
		} else if (c == '\u2011') {
			out.append('\u001E');
		} else if (c < '\uE000' || c > '\uF8FF') {
			out.append(c);
		}
	}

	private static void writeChpxPage(ByteArrayOutputStream doc, ChpxPageWriter page, BinTable bins) {
		if (page.isEmpty()) {
			return;
		}
		page.writeToBuffer();
		bins.append(page.getRgfc(page.getCount()), doc.size() / MemPage.PAGE_SIZE);
		doc.write(page.getPage(), 0, MemPage.PAGE_SIZE);
		page.reset();
	}

	private static void writeBinTable(ByteArrayOutputStream table, BinTable bins) {
		byte[] b = new byte[4 * (bins.characterCoordinates.size() + bins.pages.size())];
		int offset = 0;
		for (int i = 0; i < bins.characterCoordinates.size(); i++, offset += 4) {
			putInt(b, offset, bins.characterCoordinates.get(i));
		}
		for (int i = 0; i < bins.pages.size(); i++, offset += 4) {
			putInt(b, offset, bins.pages.get(i));
		}
		table.write(b, 0, b.length);
	}

	@Override
	public boolean compatibleWith(ImporterBase importer) {
		return importer instanceof DocImporter;
	}

	private static void putShort(byte[] b, int offset, int value) {
		b[offset] = (byte) value;
		b[offset + 1] = (byte) (value >> 8);
	}

	private static void putInt(byte[] b, int offset, int value) {
		putShort(b, offset, value);
		putShort(b, offset + 2, value >> 16);
	}
}
