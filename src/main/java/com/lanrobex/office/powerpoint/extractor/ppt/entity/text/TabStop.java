/*
 * Holds one tab stop as two shorts in 4 bytes: the position at offset 0 and the type at offset 2,
 * both little-endian. The no-argument constructor leaves both at 0.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A tab stop: its position in master units and its kind (0 left, 1 center, 2 right, 3 decimal).
 */
public class TabStop {

	private short m_position;
	private short m_type;

	public TabStop() {
	}

	public TabStop(short position, short type) {
		m_position = position;
		m_type = type;
	}

	public TabStop(byte[] data, int start) {
		m_position = LittleEndian.getShort(data, start);
		m_type = LittleEndian.getShort(data, start + 2);
	}

	public short getPosition() {
		return m_position;
	}

	public void setPosition(short position) {
		m_position = position;
	}

	public short getType() {
		return m_type;
	}

	public void setType(short type) {
		m_type = type;
	}

	/**
	 * Writes the layout that the byte-array constructor reads, so a tab stop read and written back
	 * gives the same 4 bytes.
	 */
	public void writeOut(OutputStream out) throws IOException {
		LittleEndian.putShort(m_position, out);
		LittleEndian.putShort(m_type, out);
	}
}
