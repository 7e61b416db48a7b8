package com.lanrobex.office.compound.olivefs.filesystem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A stream of a compound file, held in memory.
 */
public class DocumentNode extends EntryNode {

	private byte[] data;

	DocumentNode(String name, DirectoryNode parent, byte[] data) {
		super(name, parent);
		this.data = data;
	}

	public int getSize() {
		return data.length;
	}

	byte[] getData() {
		return data;
	}

	/**
	 * Renames the stream and replaces its bytes with what the input holds.
	 */
	public void updateNode(String name, InputStream input) throws IOException {
		this.name = name;
		this.data = readAll(input);
	}

	static byte[] readAll(InputStream input) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = input.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	@Override
	public boolean isDirectoryEntry() {
		return false;
	}
}
