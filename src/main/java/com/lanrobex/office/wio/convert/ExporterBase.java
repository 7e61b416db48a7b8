package com.lanrobex.office.wio.convert;

import com.lanrobex.office.wio.docmodel.IDocumentLoaderListener;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.File;

/**
 * Writes a document to a file of one format.
 */
public abstract class ExporterBase {

	/**
	 * Writes document to file; importer is the one the document was read with (or null).
	 */
	public abstract void exportFile(File file, WordDocument document, TempFilesPackage workDir,
			ImporterBase importer, IDocumentLoaderListener listener) throws Exception;

	/**
	 * The document's pictures may now be read from the saved file.
	 */
	public void updateImageSources(File savedFile) throws Exception {
	}

	/**
	 * Whether the importer can go on reading the file this exporter wrote.
	 */
	public boolean compatibleWith(ImporterBase importer) {
		return false;
	}

	/**
	 * Throws ExportCanceledException once the saving thread is interrupted.
	 */
	protected static void checkCanceled() throws ExportCanceledException {
		if (Thread.currentThread().isInterrupted()) {
			throw new ExportCanceledException();
		}
	}
}
