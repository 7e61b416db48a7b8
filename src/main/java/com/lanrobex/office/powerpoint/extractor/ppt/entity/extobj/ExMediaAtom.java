package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom record of type 4100: The media settings of an external object: its id and whether it loops, rewinds or is a narration.
 */
public class ExMediaAtom extends RecordAtom {

	public static final int TYPE = 4100;

	private int m_exObjId;
	private short m_flags;
	private short m_unused;

	public ExMediaAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		setLength(8);
	}

	/**
	 * Reads the body that follows the 8-byte header at start; len counts the header too.
	 */
	public ExMediaAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		m_exObjId = LittleEndian.getInt(source, start + 8);
		m_flags = LittleEndian.getShort(source, start + 12);
		m_unused = LittleEndian.getShort(source, start + 14);
	}

	public int getExObjId() {
		return m_exObjId;
	}

	public void setExObjId(int value) {
		m_exObjId = value;
	}

	public short getFlags() {
		return m_flags;
	}

	public void setFlags(short value) {
		m_flags = value;
	}

	public short getUnused() {
		return m_unused;
	}

	public void setUnused(short value) {
		m_unused = value;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		setLength(8);
		writeOutHeader(out);
		writeLittleEndian(m_exObjId, out);
		writeLittleEndian(m_flags, out);
		writeLittleEndian(m_unused, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
