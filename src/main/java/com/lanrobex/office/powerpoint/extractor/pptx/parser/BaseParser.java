package com.lanrobex.office.powerpoint.extractor.pptx.parser;

import com.lanrobex.zip.IZipFile;

import java.io.IOException;
import java.io.InputStream;

/**
 * A parser of the parts of one OOXML package.
 */
public abstract class BaseParser {

	protected final IZipFile zipFile;

	public BaseParser(IZipFile zipFile) {
		this.zipFile = zipFile;
	}

	/**
	 * The part at the given path (with or without a leading "/"). A part the package does not hold
	 * throws NullPointerException, which callers that allow a missing part (such as a
	 * relationships part) catch.
	 */
	protected InputStream getZipInputStream(String path) throws IOException {
		InputStream stream = zipFile.getInputStream(path);
		if (stream == null) {
			throw new NullPointerException("No part " + path);
		}
		return stream;
	}
}
