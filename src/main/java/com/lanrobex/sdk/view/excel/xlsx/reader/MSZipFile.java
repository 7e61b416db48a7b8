package com.lanrobex.sdk.view.excel.xlsx.reader;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * An .xlsx package: {@link #load} opens it, {@link #openStream} makes one part the stream this
 * object reads, so that a SAX parser reads it directly. While a part is read, the progress
 * handler's progress moves through its range in step with the bytes read.
 */
public class MSZipFile extends InputStream {

	/** Where a part's reading moves the load progress (within getRangeStart..getRangeEnd). */
	public interface ProgressHandler {
		int getRangeStart();

		int getRangeEnd();

		void setProgress(int progress);
	}

	private ZipFile zip;
	private InputStream stream;
	private long size;
	private long read;
	private int lastProgress = -1;
	private ProgressHandler progressHandler;

	public void load(String fileName) throws IOException {
		zip = new ZipFile(fileName);
	}

	public boolean hasEntry(String path) {
		return zip != null && zip.getEntry(path) != null;
	}

	/** Makes the part at the path the stream read next; false when the package has no such part. */
	public boolean openStream(String path) {
		closeStream();
		if (zip == null || path == null) {
			return false;
		}
		ZipEntry entry = zip.getEntry(path.startsWith("/") ? path.substring(1) : path);
		if (entry == null) {
			return false;
		}
		try {
			stream = zip.getInputStream(entry);
		} catch (IOException e) {
			return false;
		}
		size = entry.getSize();
		read = 0;
		lastProgress = -1;
		return true;
	}

	public void closeStream() {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				// the part was read; nothing to keep
			}
			stream = null;
		}
	}

	public void setProgressHandler(ProgressHandler handler) {
		progressHandler = handler;
	}

	private void advance(long count) {
		read += count;
		if (progressHandler == null || size <= 0) {
			return;
		}
		int start = progressHandler.getRangeStart();
		int end = progressHandler.getRangeEnd();
		int progress = start + (int) ((end - start) * Math.min(read, size) / size);
		if (progress != lastProgress && end > start) {
			lastProgress = progress;
			progressHandler.setProgress(progress);
		}
	}

	@Override
	public int read() throws IOException {
		if (stream == null) {
			return -1;
		}
		int b = stream.read();
		if (b >= 0) {
			advance(1);
		}
		return b;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		if (stream == null) {
			return -1;
		}
		int n = stream.read(b, off, len);
		if (n > 0) {
			advance(n);
		}
		return n;
	}

	/** Leaves the part open: the parser that reads it closes it through {@link #closeStream}. */
	@Override
	public void close() {
	}

	public void closeZip() throws IOException {
		closeStream();
		if (zip != null) {
			zip.close();
			zip = null;
		}
	}
}
