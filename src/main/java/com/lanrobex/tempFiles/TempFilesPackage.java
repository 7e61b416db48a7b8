package com.lanrobex.tempFiles;

import java.io.File;

/**
 * A directory that holds a document's temporary files; files are named within it.
 */
public class TempFilesPackage {

	private final File tempDir;

	public TempFilesPackage(File tempDir) {
		this.tempDir = tempDir;
	}

	public File getTempDir() {
		return tempDir;
	}

	/**
	 * The file of that name inside the package directory; it is not created.
	 */
	public File getFile(String name) {
		return new File(tempDir, name);
	}
}
