package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.compound.access.CompoundFile;
import com.lanrobex.office.compound.access.OfficeType;
import com.lanrobex.office.wio.convert.ExporterBase;
import com.lanrobex.office.wio.convert.ImporterBase;
import com.lanrobex.office.wio.convert.doc.model.FileInformationBlock;
import com.lanrobex.office.wio.convert.doc.types.FIBAbstractType;
import com.lanrobex.office.wio.docmodel.IDocumentLoaderListener;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.ByteArrayInputStream;
import java.io.File;

/**
 * Writes the main text of a document as a Word 97 binary (.doc) file: a compound file whose
 * WordDocument stream holds the FIB and the text (UTF-16) and whose 1Table stream holds the piece
 * table (one piece), the parts that DocImporter reads back. Paragraphs end in a paragraph mark,
 * line breaks and non-breaking hyphens keep their .doc codes; pictures and other objects
 * (private-use placeholder characters) are left out, and so are run and paragraph properties.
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
	/** Where the text starts in the WordDocument stream, after the FIB. */
	private static final int FC_TEXT = 0x400;

	@Override
	public void exportFile(File file, WordDocument document, TempFilesPackage workDir, ImporterBase importer,
			IDocumentLoaderListener listener) throws Exception {
		String text = docText(document.getMainText(), listener);
		int ccpText = text.length();
		byte[] doc = new byte[FC_TEXT + 2 * ccpText];
		for (int i = 0; i < ccpText; i++) {
			putShort(doc, FC_TEXT + 2 * i, text.charAt(i));
		}

		// Clx: a Pcdt (clxt 2) with one piece of UTF-16 text over CPs 0..ccpText
		byte[] table = new byte[5 + 8 + 8];
		table[0] = 2;
		putInt(table, 1, 8 + 8);
		putInt(table, 5, 0);
		putInt(table, 9, ccpText);
		putInt(table, 13 + 2, FC_TEXT);

		putShort(doc, 0, FileInformationBlock.IDENT);
		putShort(doc, 2, NFIB);
		putShort(doc, 0x0A, WHICH_TBL_STM);
		int pos = 32;
		putShort(doc, pos, CSW);
		pos += 2 + 2 * CSW;
		putShort(doc, pos, CSLW);
		int rgLw = pos + 2;
		putInt(doc, rgLw, doc.length); // cbMac
		putInt(doc, rgLw + 0x0C, ccpText);
		pos = rgLw + 4 * CSLW;
		putShort(doc, pos, CB_RG_FC_LCB);
		pos += 2;
		putInt(doc, pos + 8 * FIBAbstractType.CLX, 0);
		putInt(doc, pos + 8 * FIBAbstractType.CLX + 4, table.length);
		checkCanceled();

		CompoundFile compound = new CompoundFile(OfficeType.WORD);
		compound.createStream("WordDocument", new ByteArrayInputStream(doc));
		compound.createStream("1Table", new ByteArrayInputStream(table));
		compound.writeFileSystem(file);
		if (listener != null) {
			listener.notifyLoad(1000);
		}
	}

	/**
	 * The main text in .doc codes: a paragraph mark is '\r', a line break 0x0B, a non-breaking
	 * hyphen 0x1E; placeholders of pictures and objects are left out.
	 */
	static String docText(TextDocument text, IDocumentLoaderListener listener) throws Exception {
		int length = text.getTextLength();
		CharSequence chars = text.getText(0, length);
		StringBuilder out = new StringBuilder(length + 1);
		for (int i = 0; i < length; i++) {
			char c = chars.charAt(i);
			if (c == '\n') {
				out.append('\r');
				checkCanceled();
				if (listener != null) {
					listener.notifyLoad((int) ((long) i * 1000 / Math.max(1, length)));
				}
			} else if (c == '\u2011') {
				out.append('\u001E');
			} else if (c < '\uE000' || c > '\uF8FF') {
				out.append(c);
			}
		}
		// the last paragraph of a .doc ends in a paragraph mark too
		if (out.length() == 0 || out.charAt(out.length() - 1) != '\r') {
			out.append('\r');
		}
		return out.toString();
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
