/*
 * Reads and writes a fixed 8-byte atom of an embedded OLE object: a 4-byte color-follow value and
 * four single-byte flags. The reading constructor and writeOut use the same field order, and the
 * setters change values between them.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom record of type 4045: How an embedded OLE object follows the color scheme, and its server flags.
 */
public class ExOleEmbedAtom extends RecordAtom {

	public static final int TYPE = 4045;

	private int m_exColorFollow;
	private byte m_cantLockServer;
	private byte m_noSizeToServer;
	private byte m_isTable;
	private byte m_unused;

	public ExOleEmbedAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		setLength(8);
	}

	/**
	 * Reads the body that follows the 8-byte header at start; len counts the header too.
	 */
	public ExOleEmbedAtom(byte[] source, int start, int len) {
		// len is ignored; source needs at least 16 bytes from start for the fixed-offset reads.
		readHeader(source, start);
		// The color-follow value is a 4-byte int at +8; the four flag bytes follow at +12 to +15.
		m_exColorFollow = LittleEndian.getInt(source, start + 8);
		m_cantLockServer = source[start + 12];
		m_noSizeToServer = source[start + 13];
		m_isTable = source[start + 14];
		m_unused = source[start + 15];
	}

	public int getExColorFollow() {
		return m_exColorFollow;
	}

	public void setExColorFollow(int value) {
		m_exColorFollow = value;
	}

	public byte getCantLockServer() {
		return m_cantLockServer;
	}

	public void setCantLockServer(byte value) {
		m_cantLockServer = value;
	}

	public byte getNoSizeToServer() {
		return m_noSizeToServer;
	}

	public void setNoSizeToServer(byte value) {
		m_noSizeToServer = value;
	}

	public byte getIsTable() {
		return m_isTable;
	}

	public void setIsTable(byte value) {
		m_isTable = value;
	}

	public byte getUnused() {
		return m_unused;
	}

	public void setUnused(byte value) {
		m_unused = value;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		// Forces the declared length to 8 so the header matches the body written below, even if a
		// different length was read.
		setLength(8);
		writeOutHeader(out);
		writeLittleEndian(m_exColorFollow, out);
		writeLittleEndian(m_cantLockServer, out);
		writeLittleEndian(m_noSizeToServer, out);
		writeLittleEndian(m_isTable, out);
		writeLittleEndian(m_unused, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
