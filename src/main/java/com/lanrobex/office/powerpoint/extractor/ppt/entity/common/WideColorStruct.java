/*
 * Parses a 6-byte color from a byte array and writes it back in the same layout, so reading then
 * writing returns the same bytes.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.common;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A color as three 16-bit components: red, green, blue (6 bytes).
 */
public class WideColorStruct {

	private short m_red;
	private short m_green;
	private short m_blue;

	public WideColorStruct() {
	}

	/**
	 * Reads three little-endian shorts at offsets 0, 2 and 4, so data needs at least 6 bytes; a
	 * raw component above 32767 comes back negative, e.g. 0xFFFF as -1.
	 */
	public WideColorStruct(byte[] data) {
		m_red = LittleEndian.getShort(data, 0);
		m_green = LittleEndian.getShort(data, 2);
		m_blue = LittleEndian.getShort(data, 4);
	}

	public short getRed() {
		return m_red;
	}

	public short getGreen() {
		return m_green;
	}

	public short getBlue() {
		return m_blue;
	}

	public void writeOut(OutputStream out) throws IOException {
		LittleEndian.putShort(m_red, out);
		LittleEndian.putShort(m_green, out);
		LittleEndian.putShort(m_blue, out);
	}
}
