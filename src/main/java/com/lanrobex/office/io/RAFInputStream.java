/*
 * Reads a file read-only through RandomAccessFile, whose file pointer serves as the stream
 * position and whose current length serves as size. Reads and seeks go straight to the file; skip
 * alone clips at the end.
 */
package com.lanrobex.office.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A positioned input stream over a file opened for random access.
 */
public class RAFInputStream extends PositionInputStream {

	private final RandomAccessFile file;

	public RAFInputStream(File file) throws FileNotFoundException {
		this.file = new RandomAccessFile(file, "r");
	}

	public RAFInputStream(String path) throws FileNotFoundException {
		this(new File(path));
	}

	@Override
	public int read() throws IOException {
		return file.read();
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		return file.read(b, off, len);
	}

	@Override
	public long skip(long n) throws IOException {
		// Negative n counts as 0 and the target stops at the end: length 1000, pointer 990,
		// skip(50) moves 10 and returns 10.
		long target = Math.min(file.length(), file.getFilePointer() + Math.max(0, n));
		long skipped = target - file.getFilePointer();
		file.seek(target);
		return skipped;
	}

	@Override
	public long position() throws IOException {
		return file.getFilePointer();
	}

	@Override
	public void position(long position) throws IOException {
		file.seek(position);
	}

	@Override
	public long size() throws IOException {
		return file.length();
	}

	@Override
	public void close() throws IOException {
		file.close();
	}
}
