package com.lanrobex.office.wio.convert.txt;

import com.lanrobex.office.wio.convert.ExporterBase;
import com.lanrobex.office.wio.convert.ImporterBase;
import com.lanrobex.office.wio.docmodel.IDocumentLoaderListener;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Writes the main text of a document as plain text, a line a paragraph; pictures and other
 * objects (private-use placeholder characters) are left out.
 */
public class TxtExporter extends ExporterBase {

	private final String encoding;

	public TxtExporter(String encoding) {
		this.encoding = encoding == null || encoding.length() == 0 ? "UTF-8" : encoding;
	}

	@Override
	public void exportFile(File file, WordDocument document, TempFilesPackage workDir, ImporterBase importer,
			IDocumentLoaderListener listener) throws Exception {
		TextDocument text = document.getMainText();
		int length = text.getTextLength();
		String separator = System.getProperty("line.separator", "\n");
		Writer out = new OutputStreamWriter(new FileOutputStream(file), encoding);
		try {
			StringBuilder line = new StringBuilder();
			CharSequence chars = text.getText(0, length);
			for (int i = 0; i < length; i++) {
				char c = chars.charAt(i);
				if (c == '\n') {
					out.write(line.toString());
					out.write(separator);
					line.setLength(0);
					checkCanceled();
					if (listener != null) {
						listener.notifyLoad((int) ((long) i * 1000 / Math.max(1, length)));
					}
				} else if (c < '\uE000' || c > '\uF8FF') {
					line.append(c == '\u000B' ? '\n' : c);
				}
			}
			out.write(line.toString());
		} finally {
			out.close();
		}
		if (listener != null) {
			listener.notifyLoad(1000);
		}
	}

	@Override
	public boolean compatibleWith(ImporterBase importer) {
		return false;
	}
}
