/*
 * Reads one image part of the package into a byte array. parse opens the part on the shared
 * MSZipFile, copies it in 8 KB chunks and closes the part afterwards; getImageData is null before
 * a successful parse.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * An image part of the package, read whole.
 */
public class XlsxImageParser {

	private final String path;
	private byte[] data;

	public XlsxImageParser(String path) {
		this.path = path;
	}

	public boolean parse(MSZipFile zip) {
		if (!zip.openStream(path)) {
			return false;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		try {
			int n;
			while ((n = zip.read(buf, 0, buf.length)) > 0) {
				out.write(buf, 0, n);
			}
		} catch (IOException e) {
			return false;
		} finally {
			zip.closeStream();
		}
		data = out.toByteArray();
		return true;
	}

	public byte[] getImageData() {
		return data;
	}
}
