package com.lanrobex.office.word.util;

import com.lanrobex.office.wio.convert.Recognizer;
import com.lanrobex.office.wio.convert.doc.DocImporter;
import com.lanrobex.office.wio.convert.docx.DocxImporter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File helpers of the Word engine.
 */
public final class FUtils {

	private FUtils() {
	}

	/**
	 * Whether the file, in the format the recognizer gave, needs a password. Plain text never does;
	 * a file of no known format cannot be opened.
	 */
	public static boolean checkEncrypted(File file, Recognizer.Format format) throws IOException {
		try {
			switch (format) {
			case DOC:
				return new DocImporter().checkEncryption(file);
			case DOCX:
				return new DocxImporter().checkEncryption(file);
			case PLAIN_TEXT:
				return false;
			default:
				throw new IOException("unknown document format: " + file);
			}
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	/** Copies from's bytes over to (made or replaced). */
	public static void copy(File from, File to) throws IOException {
		Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
