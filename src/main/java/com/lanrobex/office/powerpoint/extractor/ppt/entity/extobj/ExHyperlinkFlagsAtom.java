package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom record of type 4120: The flags of a hyperlink.
 */
public class ExHyperlinkFlagsAtom extends RecordAtom {

	public static final int TYPE = 4120;

	private int m_flags;

	public ExHyperlinkFlagsAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		setLength(4);
	}

	/**
	 * Reads the body that follows the 8-byte header at start; len counts the header too.
	 */
	public ExHyperlinkFlagsAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		m_flags = LittleEndian.getInt(source, start + 8);
	}

	public int getFlags() {
		return m_flags;
	}

	public void setFlags(int value) {
		m_flags = value;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		setLength(4);
		writeOutHeader(out);
		writeLittleEndian(m_flags, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
