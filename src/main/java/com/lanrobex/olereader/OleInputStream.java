/*
 * Reads one stream of a compound file, either from an in-memory copy of its bytes or sector by
 * sector through OleReader.readSector, following the sector numbers it was given in chain order. A
 * single position, clamped to the stream size, drives read, skip and available.
 */
package com.lanrobex.olereader;

import java.io.IOException;
import java.io.InputStream;

/**
 * One stream of a compound file, read through its sector chain, with a seekable position.
 */
public class OleInputStream extends InputStream {

	private final OleReader reader;
	/**
	 * Sector numbers in stream order; entry i holds bytes [i*sectorSize, (i+1)*sectorSize) of the
	 * stream.
	 */
	private final int[] sectors;
	private final int sectorSize;
	private final long size;
	/** Set for a stream held in the mini stream: then its bytes are all in memory. */
	private final byte[] data;
	private long position;
	private boolean closed;

	OleInputStream(OleReader reader, int[] sectors, int sectorSize, long size) {
		this.reader = reader;
		this.sectors = sectors;
		this.sectorSize = sectorSize;
		this.size = size;
		this.data = null;
	}

	OleInputStream(byte[] data) {
		this.reader = null;
		this.sectors = null;
		this.sectorSize = 0;
		this.size = data.length;
		this.data = data;
	}

	public long size() {
		return size;
	}

	public long position() {
		return position;
	}

	public void position(long pos) throws IOException {
		if (pos < 0) {
			throw new IOException("Negative position");
		}
		// A position past the end is clamped to size, so the next read returns -1.
		position = Math.min(pos, size);
	}

	@Override
	public int read() throws IOException {
		byte[] one = new byte[1];
		return read(one, 0, 1) == 1 ? one[0] & 0xFF : -1;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		if (closed) {
			throw new IOException("Stream closed");
		}
		if (len == 0) {
			return 0;
		}
		if (position >= size) {
			return -1;
		}
		// Reads stop at size even when the last sector holds more bytes.
		len = (int) Math.min(len, size - position);
		if (data != null) {
			System.arraycopy(data, (int) position, b, off, len);
			position += len;
			return len;
		}
		int done = 0;
		while (done < len) {
			// Example: with 512-byte sectors and position 1000, index is 1 and inSector 488, so at
			// most 24 bytes come from this sector before the loop moves on to sectors[2].
			int index = (int) (position / sectorSize);
			int inSector = (int) (position % sectorSize);
			int n = Math.min(len - done, sectorSize - inSector);
			reader.readSector(sectors[index], inSector, b, off + done, n);
			done += n;
			position += n;
		}
		return done;
	}

	@Override
	public long skip(long n) {
		// A negative n skips nothing.
		long skipped = Math.max(0, Math.min(n, size - position));
		position += skipped;
		return skipped;
	}

	@Override
	public int available() {
		return (int) Math.min(Integer.MAX_VALUE, size - position);
	}

	@Override
	public void close() {
		closed = true;
	}
}
