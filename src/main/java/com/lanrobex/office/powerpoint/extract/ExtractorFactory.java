package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.office.io.PositionInputStream;
import com.lanrobex.olereader.OleReader;
import com.lanrobex.zip.IZipFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Picks the extractor for a presentation file by its first bytes: a zip package is a PPTX; a
 * compound (OLE) file holding an "EncryptionInfo" stream is a password-protected PPTX, one holding
 * a "PowerPoint Document" stream a binary PPT.
 */
public class ExtractorFactory {

	private static final ExtractorFactory INSTANCE = new ExtractorFactory();

	private static final byte[] ZIP_SIGNATURE = { 'P', 'K', 3, 4 };

	private static final byte[] OLE_SIGNATURE = { (byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0,
			(byte) 0xA1, (byte) 0xB1, 0x1A, (byte) 0xE1 };

	public static ExtractorFactory getFactory() {
		return INSTANCE;
	}

	/**
	 * The extractor for the document the stream holds, its source set. The stream is read from
	 * its start and closed.
	 *
	 * @throws IOException when the file is neither kind, or cannot be read
	 */
	public PPTExtractor newDocumentExtractor(PositionInputStream input) throws IOException {
		try {
			input.position(0);
			byte[] head = new byte[OLE_SIGNATURE.length];
			int n = 0;
			while (n < head.length) {
				int r = input.read(head, n, head.length - n);
				if (r < 0) {
					break;
				}
				n += r;
			}
			input.position(0);
			if (startsWith(head, n, ZIP_SIGNATURE)) {
				PPT2007Extractor extractor = new PPT2007Extractor();
				extractor.setZipFile(IZipFile.open(input));
				return extractor;
			}
			if (startsWith(head, n, OLE_SIGNATURE)) {
				OleReader reader = new OleReader(copyToTempFile(input));
				if (reader.hasStream("EncryptionInfo")) {
					PPT2007Extractor extractor = new PPT2007Extractor();
					extractor.setSource(reader);
					return extractor;
				}
				if (reader.hasStream("PowerPoint Document")) {
					PPT2003Extractor extractor = new PPT2003Extractor();
					try {
						extractor.setSource(reader);
					} catch (IOException e) {
						reader.close();
						throw e;
					}
					return extractor;
				}
				reader.close();
			}
			throw new IOException("Not a presentation");
		} finally {
			input.close();
		}
	}

	private static boolean startsWith(byte[] head, int length, byte[] signature) {
		if (length < signature.length) {
			return false;
		}
		for (int i = 0; i < signature.length; i++) {
			if (head[i] != signature[i]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The compound file reader reads a file at random: the stream's bytes go to a temporary file
	 * that is removed when the process ends.
	 */
	private static File copyToTempFile(PositionInputStream input) throws IOException {
		File file = File.createTempFile("ppt", ".ole");
		file.deleteOnExit();
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int r;
			while ((r = input.read(buffer)) > 0) {
				out.write(buffer, 0, r);
			}
		} finally {
			out.close();
		}
		return file;
	}
}
