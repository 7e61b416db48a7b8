package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A run of master text: a count of characters and the indent level they take.
 */
public class MasterTextPropRun {

	private final int m_count;
	private final short m_indentLevel;

	public MasterTextPropRun(byte[] data, int start) {
		m_count = LittleEndian.getInt(data, start);
		m_indentLevel = LittleEndian.getShort(data, start + 4);
	}

	public int getCount() {
		return m_count;
	}

	public short getIndentLevel() {
		return m_indentLevel;
	}

	public void writeOut(OutputStream out) throws IOException {
		LittleEndian.putInt(m_count, out);
		LittleEndian.putShort(m_indentLevel, out);
	}
}
