/*
 * Presents one persist object inside the shared PowerPoint document stream as its own stream, with
 * positions relative to the object's start and ending at its record length. The constructor looks
 * up the object's offset for a persist id. The length comes either from the caller or, lazily,
 * from the 8-byte record header, whose bytes 4..7 hold the body length. An optional cipher keyed
 * by the persist id decrypts bytes as they are read. Because the underlying stream is shared, each
 * read first moves both the stream and the cipher back to this object's own position.
 */
package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.office.crypto.CryptionInfo;
import com.lanrobex.office.crypto.Crypto;
import com.lanrobex.office.exceptions.FileCorruptedException;
import com.lanrobex.office.io.PositionInputStream;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;

import com.google.common.base.Preconditions;

public class PersistObjectStream extends PositionInputStream {
	private int persistId;
	private PositionInputStream stream;
	private long position;
	private long baseStreamPosition;
	/**
	 * Header plus body length in bytes, or -1 until the header has been read.
	 */
	private int dataLength;
	private Crypto crypto;
	/**
	 * Offset within the object that the cipher state has reached.
	 */
	private long cryptoPosition;
	byte[] tmp = new byte[1];

	public PersistObjectStream(OLEReaderWrapper reader, int persistId)
			throws IOException {
		int offset = reader.getOffset(persistId);
		// -1 means the reader has no offset for this persist id.
		if (offset == -1) {
			throw new FileCorruptedException();
		}
		this.persistId = persistId;
		this.stream = reader.getPowerPointDocument();
		this.stream.position(offset);
		baseStreamPosition = this.stream.position();
		position = 0;
		dataLength = -1; // Initialize later
	}

	public PersistObjectStream(OLEReaderWrapper reader, int persistId,
			int dataLength) throws IOException {
		this(reader, persistId);
		this.dataLength = dataLength;
	}

	private void readHeaderIfNeeded() throws IOException {
		if (dataLength == -1) {
			byte[] dh = new byte[8];
			stream.position(baseStreamPosition);
			if (stream.read(dh) != 8) {
				throw new FileCorruptedException();
			}

			// Reading the header moved the shared stream, so it is put back at the object's start.
			stream.position(baseStreamPosition);

			if (crypto != null) {
				crypto.crypt(dh, 0, 8);
				// The header is decrypted only to read its length; restarting block persistId then
				// makes data decryption begin again at offset 0, which matches cryptoPosition.
				crypto.initBlock(persistId);
			}

			// For example, 32 in bytes 4..7 gives a dataLength of 40, counting the 8 header bytes.
			dataLength = LittleEndian.getInt(dh, 4) + 8;
		}
	}

	/**
	 * stream的位置可能会因为外部的代码改变（特别是后面的extractor），所以在读之前
	 * 检查一下stream的当前位置
	 * 
	 * @throws IOException
	 */
	private void setSafePosition() throws IOException {
		long streamCurrentPos = stream.position() - baseStreamPosition;
		if (position != streamCurrentPos) {
			stream.position(baseStreamPosition + position);
		}

		// With the cipher at 10 and position at 30 it skips 20; with position 5 after the cipher
		// reached 30, it restarts the block and skips 5.
		if (crypto != null && cryptoPosition != position) {
			if (cryptoPosition < position) {
				crypto.skip((int) (position - cryptoPosition));
			} else {
				crypto.initBlock(persistId);
				crypto.skip((int) position);
			}
			cryptoPosition = position;
		}
	}

	public void setCryptoInfo(CryptionInfo cryptionInfo) {
		// The cipher must be set before the header is read, because the length comes from the
		// decrypted header bytes.
		Preconditions.checkState(dataLength == -1);
		Preconditions.checkState(crypto == null);

		if (cryptionInfo != null) {
			crypto = cryptionInfo.createCipher();
			crypto.initBlock(persistId);
		}
	}

	public long getPersistOffset() {
		return baseStreamPosition;
	}

	@Override
	public long position() throws IOException {
		return position;
	}

	@Override
	public void position(long pos) throws IOException {
		readHeaderIfNeeded();
		// pos equal to dataLength is allowed and marks the end, where reads return -1.
		if (pos < 0 || pos > dataLength) {
			throw new IOException();
		}

		position = pos;
	}

	@Override
	public long size() throws IOException {
		readHeaderIfNeeded();

		return dataLength;
	}

	@Override
	public int read() throws IOException {
		readHeaderIfNeeded();

		if (position < dataLength) {
			setSafePosition();
			int result = stream.read();
			if (result == -1) {
				throw new FileCorruptedException();
			}

			if (crypto != null) {
				tmp[0] = (byte) result;
				crypto.crypt(tmp, 0, 1);
				cryptoPosition += 1;
				result = tmp[0] & 0xFF;
			}

			position += 1;
			return result;
		} else {
			return -1;
		}
	}

	@Override
	public int read(byte[] b) throws IOException {
		return read(b, 0, b.length);
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		readHeaderIfNeeded();
		if (position < dataLength) {
			setSafePosition();
			// Clamped to the rest of the object: with dataLength 40, position 30 and len 20 it
			// reads 10.
			int actualLength = Math.min(len, (int) (dataLength - position));

			if (stream.read(b, off, actualLength) != actualLength) {
				throw new FileCorruptedException();
			}

			if (crypto != null) {
				crypto.crypt(b, off, actualLength);
				cryptoPosition += actualLength;
			}

			position += actualLength;
			return actualLength;
		} else {
			// Returns -1 at the end of the data.
			return -1;
		}
	}

	@Override
	public long skip(long n) throws IOException {
		long initialPosition = position;
		// Skipping past the end throws IOException instead of returning a short count.
		position(position + n);

		return position - initialPosition;
	}

	@Override
	public void close() throws IOException {
		stream.close();
	}
}
