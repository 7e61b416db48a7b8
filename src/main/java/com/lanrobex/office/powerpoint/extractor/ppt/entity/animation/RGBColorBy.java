package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.compound.util.LittleEndian;

/**
 * The 16-byte color of a color animation read as the change of an RGB color by a color animation: red, green and blue deltas; its first 4 bytes name the color model.
 */
public class RGBColorBy {

	private final int m_red;
	private final int m_green;
	private final int m_blue;

	public RGBColorBy(byte[] color) {
		m_red = LittleEndian.getInt(color, 4);
		m_green = LittleEndian.getInt(color, 8);
		m_blue = LittleEndian.getInt(color, 12);
	}

	public int getRed() {
		return m_red;
	}

	public int getGreen() {
		return m_green;
	}

	public int getBlue() {
		return m_blue;
	}
}
