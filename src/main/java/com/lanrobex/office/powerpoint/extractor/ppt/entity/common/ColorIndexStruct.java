package com.lanrobex.office.powerpoint.extractor.ppt.entity.common;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A color as red, green, blue and index bytes; the index is a scheme color (0 to 7), 0xFE for the
 * RGB value itself or 0xFF for none. The value keeps the four bytes as one little-endian int, so
 * the index is its top byte.
 */
public class ColorIndexStruct {

	public static final int INDEX_RGB = 0xFE;
	public static final int INDEX_UNDEFINED = 0xFF;

	private int m_colorValue;

	public ColorIndexStruct() {
		this(0xFF000000);
	}

	public ColorIndexStruct(int colorValue) {
		m_colorValue = colorValue;
	}

	public ColorIndexStruct(byte[] contents) {
		m_colorValue = LittleEndian.getInt(contents, 0);
	}

	public int getColorValue() {
		return m_colorValue;
	}

	public void setColorValue(int colorValue) {
		m_colorValue = colorValue;
	}

	public int getRed() {
		return m_colorValue & 0xFF;
	}

	public int getGreen() {
		return (m_colorValue >> 8) & 0xFF;
	}

	public int getBlue() {
		return (m_colorValue >> 16) & 0xFF;
	}

	public int getIndex() {
		return (m_colorValue >>> 24) & 0xFF;
	}

	public void writeOut(OutputStream out) throws IOException {
		LittleEndian.putInt(m_colorValue, out);
	}
}
