package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom record of type 4051: The id of a hyperlink.
 */
public class ExHyperlinkAtom extends RecordAtom {

	public static final int TYPE = 4051;

	private int m_exHyperlinkId;

	public ExHyperlinkAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		setLength(4);
	}

	/**
	 * Reads the body that follows the 8-byte header at start; len counts the header too.
	 */
	public ExHyperlinkAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		m_exHyperlinkId = LittleEndian.getInt(source, start + 8);
	}

	public int getExHyperlinkId() {
		return m_exHyperlinkId;
	}

	public void setExHyperlinkId(int value) {
		m_exHyperlinkId = value;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		setLength(4);
		writeOutHeader(out);
		writeLittleEndian(m_exHyperlinkId, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
