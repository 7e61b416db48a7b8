/*
 * Caps a wrapped positioned stream at absolute offset length, sharing its position rather than
 * keeping one of its own. Reads, skips and seeks are clipped at length, and size reports length,
 * so the inherited available gives length minus position.
 */
package com.lanrobex.office.io;

import java.io.IOException;

/**
 * Shows only the first length bytes of another positioned stream.
 */
public class PositionLengthInputStream extends PositionInputStream {

	private final PositionInputStream in;
	private final long length;

	public PositionLengthInputStream(PositionInputStream in, long length) {
		this.in = in;
		this.length = length;
	}

	@Override
	public int read() throws IOException {
		if (in.position() >= length) {
			return -1;
		}
		return in.read();
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		// Length 100, position 95, len 10: left is 5, so at most 5 bytes are read.
		long left = length - in.position();
		if (left <= 0) {
			return len == 0 ? 0 : -1;
		}
		return in.read(b, off, (int) Math.min(len, left));
	}

	@Override
	public long skip(long n) throws IOException {
		long target = Math.min(length, in.position() + Math.max(0, n));
		long skipped = target - in.position();
		in.position(target);
		return skipped;
	}

	@Override
	public long position() throws IOException {
		return in.position();
	}

	@Override
	public void position(long position) throws IOException {
		in.position(Math.min(position, length));
	}

	@Override
	public long size() throws IOException {
		return length;
	}

	@Override
	public void close() throws IOException {
		// Closes the wrapped stream too.
		in.close();
	}
}
