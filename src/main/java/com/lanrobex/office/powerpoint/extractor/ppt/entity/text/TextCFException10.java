package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The PowerPoint 2002 additions to a run's character formatting: a CFMasks field, then the East
 * Asian font, the complex-script font and the PowerPoint 2003 extension, each only where its mask
 * bit is set.
 */
public class TextCFException10 {

	public static final int MASK_NEW_EA_TYPEFACE = 0x1000000;
	public static final int MASK_CS_TYPEFACE = 0x2000000;
	public static final int MASK_PP11EXT = 0x4000000;

	private int m_masks;
	private short m_newEAFontRef;
	private short m_csFontRef;
	private int m_pp11ext;

	/**
	 * Reads the masks and the fields they name at start; returns the count of bytes read.
	 */
	public int fillFields(byte[] data, int start) {
		int pos = start;
		m_masks = LittleEndian.getInt(data, pos);
		pos += 4;
		if ((m_masks & MASK_NEW_EA_TYPEFACE) != 0) {
			m_newEAFontRef = LittleEndian.getShort(data, pos);
			pos += 2;
		}
		if ((m_masks & MASK_CS_TYPEFACE) != 0) {
			m_csFontRef = LittleEndian.getShort(data, pos);
			pos += 2;
		}
		if ((m_masks & MASK_PP11EXT) != 0) {
			m_pp11ext = LittleEndian.getInt(data, pos);
			pos += 4;
		}
		return pos - start;
	}

	public void writeOut(OutputStream out) throws IOException {
		LittleEndian.putInt(m_masks, out);
		if ((m_masks & MASK_NEW_EA_TYPEFACE) != 0) {
			LittleEndian.putShort(m_newEAFontRef, out);
		}
		if ((m_masks & MASK_CS_TYPEFACE) != 0) {
			LittleEndian.putShort(m_csFontRef, out);
		}
		if ((m_masks & MASK_PP11EXT) != 0) {
			LittleEndian.putInt(m_pp11ext, out);
		}
	}

	public int getMasks() {
		return m_masks;
	}

	public boolean hasNewEATypefaceProp() {
		return (m_masks & MASK_NEW_EA_TYPEFACE) != 0;
	}

	public short getNewEAFontRef() {
		return m_newEAFontRef;
	}

	public boolean hasCsTypefaceProp() {
		return (m_masks & MASK_CS_TYPEFACE) != 0;
	}

	public short getCsFontRef() {
		return m_csFontRef;
	}
}
