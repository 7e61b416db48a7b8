package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.office.wio.docmodel.ImageSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A picture kept as a part of a .docx package (word/media/...), read from the package when asked.
 */
public class DocxImage implements ImageSource {

	private final java.io.File packageFile;

	private final String partName;

	private final String mimeType;

	public DocxImage(java.io.File packageFile, String partName, String mimeType) {
		this.packageFile = packageFile;
		this.partName = partName.startsWith("/") ? partName.substring(1) : partName;
		this.mimeType = mimeType;
	}

	public String getPartName() {
		return partName;
	}

	@Override
	public String getMimeType() {
		return mimeType;
	}

	@Override
	public InputStream getStream() throws IOException {
		ZipFile zip = new ZipFile(packageFile);
		try {
			ZipEntry entry = zip.getEntry(partName);
			if (entry == null) {
				throw new IOException("no part " + partName + " in " + packageFile);
			}
			InputStream in = zip.getInputStream(entry);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			return new java.io.ByteArrayInputStream(out.toByteArray());
		} finally {
			zip.close();
		}
	}
}
