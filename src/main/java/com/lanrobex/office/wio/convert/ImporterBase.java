package com.lanrobex.office.wio.convert;

import com.lanrobex.office.wio.docmodel.IDocumentLoader;
import com.lanrobex.office.wio.docmodel.IDocumentLoaderListener;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.File;

/**
 * Reads a file of one format into a document. checkEncryption names the file; importFile then
 * reads it.
 */
public abstract class ImporterBase {

	protected File _file;

	/**
	 * Remembers the file to read and tells whether it is encrypted.
	 */
	public boolean checkEncryption(File file) throws Exception {
		_file = file;
		return isEncrypted(file);
	}

	protected boolean isEncrypted(File file) throws Exception {
		return false;
	}

	public File getFile() {
		return _file;
	}

	/**
	 * Reads the file into the document through loader, telling listener the progress.
	 */
	public abstract void importFile(TempFilesPackage workDir, IDocumentLoader loader,
			IDocumentLoaderListener listener) throws Exception;

	/**
	 * The document was saved to file in this importer's format: read the rest of it from there
	 * from now on.
	 */
	public void updateFile(File file, IDocumentLoaderListener listener) throws Exception {
		_file = file;
	}
}
