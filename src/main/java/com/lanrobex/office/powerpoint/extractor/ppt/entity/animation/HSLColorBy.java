package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.compound.util.LittleEndian;

/**
 * The 16-byte color of a color animation read as the change of an HSL color by a color animation: hue, saturation and luminance deltas; its first 4 bytes name the color model.
 */
public class HSLColorBy {

	private final int m_hue;
	private final int m_saturation;
	private final int m_luminance;

	public HSLColorBy(byte[] color) {
		m_hue = LittleEndian.getInt(color, 4);
		m_saturation = LittleEndian.getInt(color, 8);
		m_luminance = LittleEndian.getInt(color, 12);
	}

	public int getHue() {
		return m_hue;
	}

	public int getSaturation() {
		return m_saturation;
	}

	public int getLuminance() {
		return m_luminance;
	}
}
