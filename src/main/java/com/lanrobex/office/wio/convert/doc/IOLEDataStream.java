package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

/**
 * A little-endian stream of a .doc file (a stream of the compound file, or a buffer) that is read
 * and written at a position.
 */
public interface IOLEDataStream {

	String getString(int length, String encoding) throws IOException;

	String readString(int length) throws IOException;

	boolean ensureAvailiable(int length) throws IOException;

	boolean eof();

	byte getByte() throws IOException;

	byte[] getByteArray(int arraySize) throws IOException;

	char getChar() throws IOException;

	int getInt() throws IOException;

	int getUShort() throws IOException;

	int read(byte[] target) throws IOException;

	int read(byte[] target, int length) throws IOException;

	int read(byte[] target, int offset, int length) throws IOException;

	long getSize();

	long position();

	long seek(OLEOutputStream2.SeekType type, long position);

	short getShort() throws IOException;

	short getUByte() throws IOException;

	void putByte(byte b) throws IOException;

	void putByteArray(byte[] b);

	void putInt(int i) throws IOException;

	void putShort(short s) throws IOException;

	void putUByte(short ub) throws IOException;

	void read(char[] c) throws IOException;

}
