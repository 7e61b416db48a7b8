package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom record of type 3998: A text box's reference to its text in the slide list with text, by the index of the text header set among the slide's sets.
 */
public class OutlineTextRefAtom extends RecordAtom {

	public static final int TYPE = 3998;

	private int m_index;

	public OutlineTextRefAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		setLength(4);
	}

	/**
	 * Reads the body that follows the 8-byte header at start; len counts the header too.
	 */
	public OutlineTextRefAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		m_index = LittleEndian.getInt(source, start + 8);
	}

	public int getIndex() {
		return m_index;
	}

	public void setIndex(int value) {
		m_index = value;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		setLength(4);
		writeOutHeader(out);
		writeLittleEndian(m_index, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
