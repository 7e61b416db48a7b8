package com.lanrobex.olewriter;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

/**
 * One 512-byte sector of the file being written, with a write offset inside it. Creating a sector
 * with data writes the whole sector (the data, then zeros), so the file grows by one sector.
 */
public class OleSector {

	private final RandomAccessFile file;
	private final long position;
	private int offset;

	/** An existing sector at that file position, for writes over its content. */
	public OleSector(RandomAccessFile file, long position) {
		this.file = file;
		this.position = position;
		this.offset = 0;
	}

	/** A new empty sector at position. */
	public OleSector(RandomAccessFile file, long position, byte[] buf) throws IOException {
		this(file, position);
		Arrays.fill(buf, 0, OleHeader.BIG_SECTOR_SIZE, (byte) 0);
		file.seek(position);
		file.write(buf, 0, OleHeader.BIG_SECTOR_SIZE);
	}

	/** A new sector at position holding the first (at most 512) of len bytes of data. */
	public OleSector(RandomAccessFile file, long position, byte[] data, int dataOffset, int len, byte[] buf)
			throws IOException {
		this(file, position);
		int n = Math.min(len, OleHeader.BIG_SECTOR_SIZE);
		System.arraycopy(data, dataOffset, buf, 0, n);
		Arrays.fill(buf, n, OleHeader.BIG_SECTOR_SIZE, (byte) 0);
		file.seek(position);
		file.write(buf, 0, OleHeader.BIG_SECTOR_SIZE);
		this.offset = n;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public int getFreeSpace() {
		return OleHeader.BIG_SECTOR_SIZE - offset;
	}

	/**
	 * Writes as much of len bytes as fits after the offset and returns that count.
	 */
	public int write(byte[] data, int dataOffset, int len) throws IOException {
		int n = Math.min(len, getFreeSpace());
		if (n <= 0) {
			return 0;
		}
		file.seek(position + offset);
		file.write(data, dataOffset, n);
		offset += n;
		return n;
	}
}
