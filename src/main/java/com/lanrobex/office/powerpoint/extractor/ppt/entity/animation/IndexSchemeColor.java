package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.compound.util.LittleEndian;

/**
 * The 16-byte color of a color animation read as a color scheme color of a color animation, by its index in the scheme; its first 4 bytes name the color model.
 */
public class IndexSchemeColor {

	private final int m_index;

	public IndexSchemeColor(byte[] color) {
		m_index = LittleEndian.getInt(color, 4);
	}

	public int getIndex() {
		return m_index;
	}
}
