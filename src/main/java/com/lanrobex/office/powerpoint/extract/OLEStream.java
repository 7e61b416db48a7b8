/*
 * Wraps an OLE stream so that reads can be decrypted on the fly, while position, size and skip
 * pass straight through. setCryptionInfo turns decryption on at position 0. nextBlock restarts the
 * cipher at block 0, anchored at the stream's current position. Before each read, the cipher is
 * realigned to the underlying stream's position, counted from that anchor, and the returned bytes
 * are then decrypted.
 */
package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.office.crypto.CryptionInfo;
import com.lanrobex.office.crypto.Crypto;
import com.lanrobex.office.exceptions.FileCorruptedException;
import com.lanrobex.office.io.PositionInputStream;
import com.lanrobex.olereader.OleInputStream;

import java.io.IOException;

import com.google.common.base.Preconditions;

public class OLEStream extends PositionInputStream {
	private OleInputStream stream;
	private Crypto crypto;
	private long cryptoBeginPosition;
	/**
	 * -1 until decryption is on; after that, the stream position that the cipher state matches.
	 */
	private long cryptoCurrentPosition;
	private byte[] oneByteArray;

	public OLEStream(OleInputStream stream) {
		this.stream = stream;
		this.crypto = null;
		this.cryptoBeginPosition = -1;
		this.cryptoCurrentPosition = -1;
		
		oneByteArray = new byte[1];
	}

	@Override
	public long position() {
		return stream.position();
	}

	@Override
	public void position(long pos) throws IOException {
		stream.position(pos);
	}

	@Override
	public long size() throws IOException {
		return stream.size();
	}
	
	public void setCryptionInfo(CryptionInfo cryptionInfo) {
		if(cryptionInfo != null) {
			// Allowed only before anything has been read, because the cipher starts at offset 0.
			if(cryptoBeginPosition != -1 || cryptoCurrentPosition != -1 || stream.position() != 0)
				throw new IllegalStateException();
			
			crypto = cryptionInfo.createCipher();
			crypto.initBlock(0);
			cryptoBeginPosition = cryptoCurrentPosition = 0;
		}
	}
	
	public void nextBlock() {
		if(crypto != null) {
			crypto.initBlock(0);
			cryptoBeginPosition = cryptoCurrentPosition = stream.position();
		}			
	}

	@Override
	public int read() throws IOException {
		int n = read(oneByteArray, 0, 1);		
		// Masks to 0..255 so that a 0xFF byte is not mistaken for end of stream.
		return n == 1 ? ((int)oneByteArray[0]) & 0xFF : -1;
	}

	@Override
	public int read(byte[] b) throws IOException {
		return read(b, 0, b.length);
	}

	@Override
	public long skip(long n) throws IOException {
		return stream.skip(n);
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		Preconditions.checkArgument(off + len <= b.length);
		Preconditions.checkArgument(off >= 0 && len >= 0);		
		
		long pos = stream.position();

		// The position can move between reads through position() or skip(), and neither updates
		// the cipher.
		if(crypto != null && pos != cryptoCurrentPosition) {
			if(pos < cryptoBeginPosition)
				throw new IOException("Missing block info");
			else if(pos < cryptoCurrentPosition) {
				// Moving backwards needs the block restarted and then skipped forward: with begin
				// 0, current 100 and pos 40, it restarts and skips 40.
				crypto.initBlock(0);
				crypto.skip((int)(pos - cryptoBeginPosition));
			}
			else if(pos > cryptoCurrentPosition) {
				crypto.initBlock(0);
				// The cipher restarts at block 0, which begins at cryptoBeginPosition, so it
				// skips the offset from there.
				crypto.skip((int)(pos - cryptoBeginPosition));
			}
			
			cryptoCurrentPosition = pos;
		}

		// Clamped to the bytes left: with size 100, pos 90 and len 20 it reads 10, and at pos 100
		// with len 20 it returns -1.
		int readLength = Math.min(len, (int)(size() - pos));
		if(readLength == 0 && len > 0)
			return -1;
		if(stream.read(b, off, len) != readLength) { 
			throw new FileCorruptedException();
		}
		
		if(crypto != null) {
			crypto.crypt(b, off, readLength);
			cryptoCurrentPosition += readLength;
		}
		
		return readLength;
	}

	@Override
	public void close() throws IOException {
		stream.close();
	}

}
