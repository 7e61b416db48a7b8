package com.lanrobex.office.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * An input stream with a known size whose read position can be asked for and moved.
 */
public abstract class PositionInputStream extends InputStream {

	public abstract long position() throws IOException;

	public abstract void position(long position) throws IOException;

	public abstract long size() throws IOException;

	@Override
	public int available() throws IOException {
		return (int) Math.min(Integer.MAX_VALUE, Math.max(0, size() - position()));
	}
}
