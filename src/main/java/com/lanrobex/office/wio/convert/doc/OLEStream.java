/*
 * Reads little-endian values from an OLE stream through a 512-byte block cache, decrypting each
 * block as it loads once cipher info is set. Every getter goes through read(byte[], int, int),
 * which turns the position into a block index and offset and reloads the cached block only when
 * the index changes. A limit, at first the stream size, caps reads and seeks. setLimit can narrow
 * it, and unsetLimit restores it.
 */
package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.crypto.CryptionInfo;
import com.lanrobex.office.crypto.Crypto;
import com.lanrobex.olereader.OleInputStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

import com.google.common.base.Preconditions;

public class OLEStream implements IOLEDataStream {

	private static final int BLOCK_SIZE = 512;
	private OleInputStream stream;
	private long position;
	/**
	 * Scratch space for the small typed getters; each call overwrites it.
	 */
	private byte tmp[] = new byte[32];
	private long limit;
	private Crypto crypto;
	/**
	 * Holds the index of the block cached in buffer, or -1 when none is cached. availableData is
	 * how many bytes of that block the stream returned.
	 */
	private int blockNumber;
	private byte[] buffer;
	private int availableData;
	private int notCryptedBytes;

	public OLEStream(OleInputStream stream) {
		this.stream = stream;
		this.position = 0;
		this.limit = stream.size();
		this.crypto = null;
		this.blockNumber = -1;
		this.notCryptedBytes = 0;
		this.buffer = new byte[BLOCK_SIZE];
		this.availableData = 0;
	}

	/**
	 * A non-null info resets blockNumber, so the next read reloads and decrypts its block.
	 * notCryptedBytes outside 0..511 throws IllegalArgumentException. A null info only turns
	 * decryption off and keeps the cached block.
	 */
	void setCryptionInfo(CryptionInfo info, int notCryptedBytes) {

		if (info != null) {
			Preconditions.checkArgument(notCryptedBytes >= 0);
			Preconditions.checkArgument(notCryptedBytes < BLOCK_SIZE);

			this.crypto = info.createCipher();

			this.notCryptedBytes = notCryptedBytes;
			this.blockNumber = -1;
		} else {
			this.crypto = null;
		}
	}

	// Only the first block keeps its leading bytes unencrypted.
	private void decrypt() {
		crypto.initBlock(blockNumber);
		int offset = 0;
		if (blockNumber == 0) {
			offset = notCryptedBytes;
			crypto.skip(offset);
		}
		// Only the bytes actually read are decrypted, which covers a short final block.
		int length = availableData - offset;
		if (length > 0) {
			crypto.crypt(buffer, offset, length);
		}
	}

	public void close() throws IOException {
		stream.close();
	}

	public boolean eof() {
		return position >= limit;
	}

	/**
	 * Returns 0 both for a zero byte and at the limit; getUByte throws instead.
	 */
	public byte getByte() throws IOException {
		if (read(tmp, 1) == 1)
			return tmp[0];
		else
			return 0;
	}

	public byte[] getByteArray(int arraySize) throws IOException {
		byte b[] = new byte[arraySize];
		if (read(b) != arraySize) {
			return new byte[] { 0 };
		}
		return b;
	}

	public char getChar() throws IOException {
		if (read(tmp, 2) == 2) {
			final int ch1 = tmp[0] & 0xff;
			final int ch2 = tmp[1] & 0xff;
			return (char) ((ch2 << 8) + (ch1 << 0));
		}
		return 0;
	}

	public int getInt() throws IOException {
		if (read(tmp, 4) == 4) {
			final int ch1 = tmp[0] & 0xff;
			final int ch2 = tmp[1] & 0xff;
			final int ch3 = tmp[2] & 0xff;
			final int ch4 = tmp[3] & 0xff;
			return (((ch4 << 24) + (ch3 << 16) + (ch2 << 8) + (ch1 << 0)));
		}
		return 0;
	}

	public short getShort() throws IOException {
		if (read(tmp, 2) == 2) {
			final int ch1 = tmp[0] & 0xff;
			final int ch2 = tmp[1] & 0xff;
			return (short) ((ch2 << 8) + (ch1 << 0));
		}
		return 0;
	}

	public long getSize() {
		return limit;
	}

	public String getString(int length, String encoding) throws IOException {
		byte bb[] = getByteArray(length);
		String result = new String(bb, 0, bb.length, encoding);
		seek(OLEOutputStream2.SeekType.current, 2L);
		return result;
	}

	public short getUByte() throws IOException {
		if (read(tmp, 1) != 1) {
			throw new EOFStreamException();
		}
		return (short) (tmp[0] & 0xFF);
	}

	public int getUShort() throws IOException {
		if (read(tmp, 2) != 2) {
			throw new EOFStreamException();
		}
		final int ch1 = tmp[0] & 0xff;
		final int ch2 = tmp[1] & 0xff;
		return (ch2 << 8) + (ch1 << 0);
	}

	public long position() {
		return position;
	}

	public int read(byte[] target) throws IOException {
		return read(target, 0, target.length);
	}

	public int read(byte[] target, int length) throws IOException {
		return read(target, 0, length);
	}

	public int read(byte[] target, int offset, int length) throws IOException {
		Preconditions.checkArgument(offset + length <= target.length);
		Preconditions.checkArgument(offset >= 0 && length >= 0);

		// For example, a 100-byte read at position 1000 starts in block 1 at offset 488 and copies
		// 24 bytes there. It then moves to block 2 at offset 0 for the other 76 bytes, leaving
		// position at 1100.
		int blockIndex = (int) (position / BLOCK_SIZE);
		int blockOffset = (int) (position % BLOCK_SIZE);

		// A narrowed limit truncates the read.
		int totalSize = (int) Math.min(length, limit - position);
		int remaining = totalSize;

		while (remaining > 0) {
			// A block is fetched and decrypted only when it differs from the cached one, so
			// repeated small reads within one block touch the stream once.
			if (blockNumber != blockIndex) {
				stream.position(blockIndex * BLOCK_SIZE);

				availableData = stream.read(buffer);
				blockNumber = blockIndex;

				if (crypto != null) {
					decrypt();
				}

			}
			// Stops early when the stream returned too little to reach blockOffset, so the count
			// returned can be less than totalSize.
			if (availableData <= blockOffset) {
				break;
			}

			if (availableData - blockOffset >= remaining) {
				System.arraycopy(buffer, blockOffset, target, offset, remaining);
				remaining = 0;
			} else {
				int v = availableData - blockOffset;
				System.arraycopy(buffer, blockOffset, target, offset, v);
				offset += v;
				remaining -= v;
				blockIndex++;
				blockOffset = 0;
			}
		}

		int readBytes = totalSize - remaining;

		position += readBytes;

		return readBytes;
	}

	public void read(char[] c) throws IOException {
		for (int i = 0; i < c.length; i++) {
			c[i] = getChar();
		}
	}

	public String readString(int length) throws IOException {
		char ch[] = new char[length];
		for (int i = 0; i < length; i++) {
			ch[i] = getChar();
		}
		return new String(ch);
	}

	/**
	 * An end-relative offset counts from the stream's full size, yet the result must still lie
	 * within 0..limit, or checkArgument throws IllegalArgumentException.
	 */
	public long seek(OLEOutputStream2.SeekType type, long position) {

		if (type == OLEOutputStream2.SeekType.begin) {
			this.position = position;
		} else if (type == OLEOutputStream2.SeekType.current) {
			this.position += position;
		} else {
			this.position = stream.size() + position;
		}
		Preconditions.checkArgument(this.position >= 0 && this.position <= limit);

		return this.position;
	}

	/**
	 * Returns the previous limit so a caller can restore it after reading a bounded region. The
	 * position is pulled back if it lies past the new limit.
	 */
	public long setLimit(long limit) {
		long oldLimit = this.limit;
		this.limit = limit;
		if (this.position > limit) {
			this.position = limit;
		}
		return oldLimit;
	}

	/**
	 * Unlike setLimit, this leaves position unchanged.
	 */
	public void unsetLimit() {
		this.limit = stream.size();
	}

	public void putByte(byte b) throws IOException {
	}

	public void putByteArray(byte[] b) {
	}

	public void putInt(int i) throws IOException {
	}

	public void putShort(short s) throws IOException {
	}

	public void putUByte(short ub) throws IOException {
	}

	public boolean ensureAvailiable(int length) throws IOException {
		return (position + length <= limit);
	}
}
