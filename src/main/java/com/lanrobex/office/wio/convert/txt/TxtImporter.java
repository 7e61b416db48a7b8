/*
 * Reads a text file into the loader's main text. The first two bytes are probed to choose a
 * charset, then the file is opened again and read line by line, and each line becomes a span
 * closed by a paragraph end. Progress compares the characters read with the file size in bytes and
 * is capped at 999 until the end sends 1000. Interrupting the reading thread stops the import with
 * an IOException.
 */
package com.lanrobex.office.wio.convert.txt;

import com.lanrobex.office.wio.convert.ImporterBase;
import com.lanrobex.office.wio.docmodel.IDocumentLoader;
import com.lanrobex.office.wio.docmodel.IDocumentLoaderListener;
import com.lanrobex.office.wio.docmodel.ITextLoader;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * Reads a plain text file: each line becomes a paragraph. An empty encoding means UTF-8, or
 * UTF-16 where the file starts with its byte order mark.
 */
public class TxtImporter extends ImporterBase {

	private final String encoding;

	public TxtImporter(String encoding) {
		this.encoding = encoding;
	}

	private String charsetOf(byte[] head, int n) {
		if (encoding != null && encoding.length() > 0) {
			return encoding;
		}
		// Only a two-byte mark is checked. FF FE gives UTF-16LE and FE FF gives UTF-16BE; anything
		// else, including a UTF-8 mark or a file shorter than two bytes (n of -1 or 1), gives
		// UTF-8.
		if (n >= 2 && (head[0] & 0xff) == 0xFF && (head[1] & 0xff) == 0xFE) {
			return "UTF-16LE";
		}
		if (n >= 2 && (head[0] & 0xff) == 0xFE && (head[1] & 0xff) == 0xFF) {
			return "UTF-16BE";
		}
		return "UTF-8";
	}

	@Override
	public void importFile(TempFilesPackage workDir, IDocumentLoader loader, IDocumentLoaderListener listener)
			throws Exception {
		// At least 1, so an empty file does not divide by zero.
		long total = Math.max(1, _file.length());
		byte[] head = new byte[2];
		FileInputStream probe = new FileInputStream(_file);
		int n;
		try {
			n = probe.read(head);
		} finally {
			probe.close();
		}
		ITextLoader text = loader.getMainTextLoader();
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(_file),
				Charset.forName(charsetOf(head, n))));
		try {
			long read = 0;
			String line;
			boolean first = true;
			while ((line = reader.readLine()) != null) {
				if (Thread.currentThread().isInterrupted()) {
					throw new IOException(new InterruptedException());
				}
				if (first) {
					first = false;
					// The decoder keeps a byte order mark as U+FEFF at the start of the first
					// line, so it is removed here to keep it out of the text.
					if (line.length() > 0 && line.charAt(0) == '\uFEFF') {
						line = line.substring(1);
					}
				}
				// Counts characters plus one for the line break, not bytes; for UTF-16 text this
				// reaches only about half the size, so progress is approximate.
				read += line.length() + 1;
				// readLine drops the line break, so it is put back here, since the model ends each
				// paragraph's text with a newline.
				text.text(line + "\n");
				text.endSpan();
				text.endParagraph();
				if (listener != null) {
					listener.notifyLoad((int) Math.min(999, read * 1000 / total));
				}
			}
		} finally {
			reader.close();
		}
		// Reached only after the reader is closed and the reading finished without an exception.
		loader.loadFinished();
		if (listener != null) {
			listener.notifyLoad(1000);
		}
	}
}
