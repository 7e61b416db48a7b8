package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.exceptions.word.BadWordFormatException;
import com.lanrobex.office.wio.convert.ImporterBase;
import com.lanrobex.office.wio.convert.doc.model.FileInformationBlock;
import com.lanrobex.office.wio.convert.doc.model.PieceDescriptor;
import com.lanrobex.office.wio.convert.doc.model.TextPieceTable;
import com.lanrobex.office.wio.convert.doc.types.FIBAbstractType;
import com.lanrobex.office.wio.docmodel.IDocumentLoader;
import com.lanrobex.office.wio.docmodel.IDocumentLoaderListener;
import com.lanrobex.office.wio.docmodel.ITextLoader;
import com.lanrobex.office.wio.docmodel.impl.WordDocumentLoader;
import com.lanrobex.olereader.OleInputStream;
import com.lanrobex.olereader.OleReader;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Reads the main text of a Word 97-2003 (.doc) file: the File Information Block of the
 * WordDocument stream names the piece table (in the 0Table or 1Table stream), whose pieces give
 * the text, 8-bit (cp1252) or UTF-16. Paragraph and cell marks end paragraphs; of a field only
 * its result is kept.
 */
public class DocImporter extends ImporterBase {

	private WordDocumentLoader loader;

	private FileInformationBlock fib;

	/**
	 * The File Information Block of the file read, or null before.
	 */
	public FileInformationBlock getFIB() {
		return fib;
	}

	/**
	 * The loader the document is being read through.
	 */
	public WordDocumentLoader getLoader() {
		return loader;
	}

	private static byte[] readStream(OleReader reader, String name) throws IOException {
		OleInputStream in = reader.openStream(name);
		try {
			byte[] data = new byte[(int) in.size()];
			int done = 0;
			while (done < data.length) {
				int n = in.read(data, done, data.length - done);
				if (n <= 0) {
					break;
				}
				done += n;
			}
			return data;
		} finally {
			in.close();
		}
	}

	static int getShort(byte[] b, int offset) {
		return (b[offset] & 0xff) | (b[offset + 1] & 0xff) << 8;
	}

	@Override
	protected boolean isEncrypted(File file) throws Exception {
		OleReader reader = new OleReader(file);
		try {
			return new FileInformationBlock(readStream(reader, "WordDocument")).isEncrypted();
		} finally {
			reader.close();
		}
	}

	@Override
	public void importFile(TempFilesPackage workDir, IDocumentLoader documentLoader, IDocumentLoaderListener listener)
			throws Exception {
		if (documentLoader instanceof WordDocumentLoader) {
			loader = (WordDocumentLoader) documentLoader;
		}
		OleReader reader = new OleReader(_file);
		String text;
		try {
			byte[] doc = readStream(reader, "WordDocument");
			fib = new FileInformationBlock(doc);
			byte[] table = readStream(reader, fib.isWhichTblStm() ? "1Table" : "0Table");
			text = readText(doc, table, fib.getFc(FIBAbstractType.CLX), fib.getLcb(FIBAbstractType.CLX),
					fib.getCcpText());
		} finally {
			reader.close();
		}
		emit(text, documentLoader.getMainTextLoader(), listener);
		documentLoader.loadFinished();
		if (listener != null) {
			listener.notifyLoad(1000);
		}
	}

	/**
	 * The characters of CPs 0..ccpText, gathered from the pieces of the piece table.
	 */
	static String readText(byte[] doc, byte[] table, int fcClx, int lcbClx, int ccpText) throws IOException {
		TextPieceTable pieces = new TextPieceTable(table, fcClx, lcbClx);
		Charset cp1252 = Charset.forName("windows-1252");
		StringBuilder text = new StringBuilder(ccpText);
		for (int i = 0; i < pieces.pieceDescriptors.length && text.length() < ccpText; i++) {
			int cpStart = pieces.characterCoordinates[i];
			int cpEnd = Math.min(pieces.characterCoordinates[i + 1], ccpText);
			if (cpEnd <= cpStart) {
				continue;
			}
			PieceDescriptor piece = pieces.pieceDescriptors[i];
			int fc = piece.getFilePosition();
			int length = cpEnd - cpStart;
			if (fc < 0 || fc + (piece.isUnicode() ? 2 : 1) * length > doc.length) {
				throw new BadWordFormatException();
			}
			if (piece.isUnicode()) {
				for (int k = 0; k < length; k++) {
					text.append((char) getShort(doc, fc + 2 * k));
				}
			} else {
				text.append(new String(doc, fc, length, cp1252));
			}
		}
		return text.toString();
	}

	/**
	 * Hands the text to the loader a paragraph at a time.
	 */
	static void emit(String text, ITextLoader loader, IDocumentLoaderListener listener) throws IOException {
		StringBuilder paragraph = new StringBuilder();
		// per open field: true once its separator was seen (its result is shown)
		java.util.ArrayDeque<Boolean> fields = new java.util.ArrayDeque<Boolean>();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == 0x13) {
				fields.push(Boolean.FALSE);
				continue;
			} else if (c == 0x14) {
				if (!fields.isEmpty()) {
					fields.pop();
					fields.push(Boolean.TRUE);
				}
				continue;
			} else if (c == 0x15) {
				if (!fields.isEmpty()) {
					fields.pop();
				}
				continue;
			}
			if (!fields.isEmpty() && !fields.peek()) {
				continue; // field code
			}
			switch (c) {
			case '\r':
			case 0x07:
			case 0x0C:
				paragraph.append('\n');
				loader.text(paragraph);
				loader.endSpan();
				loader.endParagraph();
				paragraph.setLength(0);
				if (Thread.currentThread().isInterrupted()) {
					throw new IOException(new InterruptedException());
				}
				if (listener != null) {
					listener.notifyLoad((int) Math.min(999, (long) i * 1000 / text.length()));
				}
				break;
			case 0x0B:
				paragraph.append('\u000B');
				break;
			case 0x1E:
				paragraph.append('\u2011');
				break;
			case 0x1F:
				break;
			default:
				// 0x01, 0x08 and the other low codes stand for pictures and objects
				if (c >= 0x20 || c == '\t') {
					paragraph.append(c);
				}
				break;
			}
		}
		if (paragraph.length() > 0) {
			paragraph.append('\n');
			loader.text(paragraph);
			loader.endSpan();
			loader.endParagraph();
		}
	}
}
