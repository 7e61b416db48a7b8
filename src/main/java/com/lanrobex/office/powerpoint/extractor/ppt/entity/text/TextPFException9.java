package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The PowerPoint 2000 additions to a paragraph's formatting: a PFMasks field, then the picture
 * bullet's index, whether the bullet is an automatic number, and its numbering scheme, each only
 * where its mask bit is set.
 */
public class TextPFException9 {

	public static final int MASK_BULLET_BLIP = 0x800000;
	public static final int MASK_BULLET_SCHEME = 0x1000000;
	public static final int MASK_BULLET_HAS_SCHEME = 0x2000000;

	private int m_masks;
	private short m_bulletBlipRef;
	private short m_bulletHasAutoNumber;
	private TextAutoNumberScheme m_textAutoNumberScheme = new TextAutoNumberScheme();

	/**
	 * Reads the masks and the fields they name at start; returns the count of bytes read.
	 */
	public int fillFields(byte[] data, int start) {
		int pos = start;
		m_masks = LittleEndian.getInt(data, pos);
		pos += 4;
		if ((m_masks & MASK_BULLET_BLIP) != 0) {
			m_bulletBlipRef = LittleEndian.getShort(data, pos);
			pos += 2;
		}
		if (hasBulletNumber()) {
			m_bulletHasAutoNumber = LittleEndian.getShort(data, pos);
			pos += 2;
		}
		if (hasBulletScheme()) {
			m_textAutoNumberScheme = new TextAutoNumberScheme(data, pos);
			pos += 4;
		}
		return pos - start;
	}

	public void writeOut(OutputStream out) throws IOException {
		LittleEndian.putInt(m_masks, out);
		if ((m_masks & MASK_BULLET_BLIP) != 0) {
			LittleEndian.putShort(m_bulletBlipRef, out);
		}
		if (hasBulletNumber()) {
			LittleEndian.putShort(m_bulletHasAutoNumber, out);
		}
		if (hasBulletScheme()) {
			m_textAutoNumberScheme.writeOut(out);
		}
	}

	public int getMasks() {
		return m_masks;
	}

	/** The index of the picture bullet, or -1 when the paragraph has none. */
	public short getBulletBlipRef() {
		return (m_masks & MASK_BULLET_BLIP) != 0 ? m_bulletBlipRef : -1;
	}

	public boolean hasBulletNumber() {
		return (m_masks & MASK_BULLET_HAS_SCHEME) != 0;
	}

	/** 1 when the bullet is an automatic number. */
	public short getBulletHasAutoNumber() {
		return m_bulletHasAutoNumber;
	}

	public boolean hasBulletScheme() {
		return (m_masks & MASK_BULLET_SCHEME) != 0;
	}

	public TextAutoNumberScheme getTextAutoNumberScheme() {
		return m_textAutoNumberScheme;
	}
}
