package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The PowerPoint 2000 additions to a run's character formatting: a CFMasks field, then, where its
 * pp10ext bit is set, 4 bytes whose low 4 bits are the run's id in the PowerPoint 2002 data.
 */
public class TextCFException9 {

	public static final int MASK_PP10EXT = 0x100000;

	private int m_masks;
	private int m_pp10ext;

	/**
	 * Reads the masks and the fields they name at start; returns the count of bytes read.
	 */
	public int fillFields(byte[] data, int start) {
		int pos = start;
		m_masks = LittleEndian.getInt(data, pos);
		pos += 4;
		if ((m_masks & MASK_PP10EXT) != 0) {
			m_pp10ext = LittleEndian.getInt(data, pos);
			pos += 4;
		}
		return pos - start;
	}

	public void writeOut(OutputStream out) throws IOException {
		LittleEndian.putInt(m_masks, out);
		if ((m_masks & MASK_PP10EXT) != 0) {
			LittleEndian.putInt(m_pp10ext, out);
		}
	}

	public int getMasks() {
		return m_masks;
	}

	public int getPP10RunId() {
		return m_pp10ext & 0x0F;
	}
}
