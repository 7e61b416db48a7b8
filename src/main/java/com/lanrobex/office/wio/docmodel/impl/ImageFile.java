/*
 * Gives a picture's data by reading a file on disk, with the MIME type supplied by the caller
 * rather than worked out from the file.
 */
package com.lanrobex.office.wio.docmodel.impl;

import com.lanrobex.office.wio.docmodel.ImageSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A picture kept in a file.
 */
public class ImageFile implements ImageSource {

	private final File file;

	private final String mimeType;

	public ImageFile(File file, String mimeType) {
		this.file = file;
		this.mimeType = mimeType;
	}

	public File getFile() {
		return file;
	}

	@Override
	public String getMimeType() {
		return mimeType;
	}

	@Override
	public InputStream getStream() throws IOException {
		// Opens a new stream on each call; the caller must close it.
		return new FileInputStream(file);
	}
}
