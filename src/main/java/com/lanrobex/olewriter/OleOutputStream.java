package com.lanrobex.olewriter;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A stream of the compound file being written: writes, seeks and close go to its OleWriter by
 * stream index.
 */
public class OleOutputStream extends OutputStream {

	private final OleWriter writer;
	private final int index;
	private final byte[] one = new byte[1];

	public OleOutputStream(OleWriter writer, int index) {
		this.writer = writer;
		this.index = index;
	}

	@Override
	public void write(int b) throws IOException {
		one[0] = (byte) b;
		writer.writeToStream(index, one, 0, 1);
	}

	@Override
	public void write(byte[] data, int offset, int len) throws IOException {
		writer.writeToStream(index, data, offset, len);
	}

	/** Moves the write position back into data already written. */
	public void seek(long pos) throws IOException {
		writer.seekStream(index, pos);
	}

	/** Returns the write position to the end of the stream. */
	public void restorePos() {
		writer.restoreStreamPos(index);
	}

	@Override
	public void close() throws IOException {
		writer.closeStream(index);
	}
}
