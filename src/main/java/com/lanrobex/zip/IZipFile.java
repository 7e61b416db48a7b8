package com.lanrobex.zip;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * A zip package (OOXML) opened for reading its parts by name. open reads the whole stream once, so
 * a decrypted stream that cannot seek works too.
 */
public abstract class IZipFile implements Closeable {

	public static IZipFile open(InputStream stream) throws IOException {
		return new MemoryZipFile(stream);
	}

	public static IZipFile open(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			return open(in);
		} finally {
			in.close();
		}
	}

	/**
	 * The part of that name; a leading "/" is ignored. Null when the package has no such part.
	 */
	public abstract InputStream getInputStream(String name) throws IOException;

	public abstract List<String> getEntryNames();

	private static final class MemoryZipFile extends IZipFile {
		private Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();

		MemoryZipFile(InputStream stream) throws IOException {
			ZipInputStream zip = new ZipInputStream(stream);
			byte[] buf = new byte[8192];
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null) {
				if (entry.isDirectory()) {
					continue;
				}
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				int n;
				while ((n = zip.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
				entries.put(entry.getName(), out.toByteArray());
			}
			if (entries.isEmpty()) {
				throw new IOException("Not a zip package");
			}
		}

		@Override
		public InputStream getInputStream(String name) {
			if (name.startsWith("/")) {
				name = name.substring(1);
			}
			byte[] data = entries.get(name);
			return data == null ? null : new ByteArrayInputStream(data);
		}

		@Override
		public List<String> getEntryNames() {
			return new ArrayList<String>(entries.keySet());
		}

		@Override
		public void close() {
			entries.clear();
		}
	}
}
