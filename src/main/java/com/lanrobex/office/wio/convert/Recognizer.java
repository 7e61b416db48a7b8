package com.lanrobex.office.wio.convert;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Tells the format of a text document file from its content: a compound (OLE2) file is a Word
 * 97-2003 document, a zip package with word/document.xml a Word 2007 one, and a .txt file plain
 * text.
 */
public class Recognizer {

	public enum Format {
		UNKNOWN, PLAIN_TEXT, DOC, DOCX
	}

	private static final byte[] OLE2_SIGNATURE = { (byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0, (byte) 0xA1,
			(byte) 0xB1, 0x1A, (byte) 0xE1 };

	public static Format recognizeFormat(File file) throws IOException {
		byte[] head = new byte[8];
		int n = 0;
		InputStream in = new FileInputStream(file);
		try {
			int r;
			while (n < head.length && (r = in.read(head, n, head.length - n)) > 0) {
				n += r;
			}
		} finally {
			in.close();
		}
		if (n == 8 && startsWith(head, OLE2_SIGNATURE)) {
			return Format.DOC;
		}
		if (n >= 4 && head[0] == 'P' && head[1] == 'K' && head[2] == 3 && head[3] == 4) {
			ZipFile zip = new ZipFile(file);
			try {
				ZipEntry entry = zip.getEntry("word/document.xml");
				return entry != null ? Format.DOCX : Format.UNKNOWN;
			} finally {
				zip.close();
			}
		}
		String name = file.getName().toLowerCase(Locale.US);
		if (name.endsWith(".txt") || name.endsWith(".text") || name.endsWith(".log")) {
			return Format.PLAIN_TEXT;
		}
		return Format.UNKNOWN;
	}

	private static boolean startsWith(byte[] data, byte[] prefix) {
		for (int i = 0; i < prefix.length; i++) {
			if (data[i] != prefix[i]) {
				return false;
			}
		}
		return true;
	}
}
