package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The ruler of a text box: a 4-byte mask that says which fields follow, then the count of
 * levels, the default tab size, the tab stops, and the left margin and indent of each of the five
 * levels, in master units.
 */
public class TextRuler {

	public static final int MASK_DEFAULT_TAB_SIZE = 0x0001;
	public static final int MASK_C_LEVELS = 0x0002;
	public static final int MASK_TAB_STOPS = 0x0004;
	/** The left margin of level n (1 to 5) is MASK_LEFT_MARGIN1 << (n - 1). */
	public static final int MASK_LEFT_MARGIN1 = 0x0008;
	/** The indent of level n (1 to 5) is MASK_INDENT1 << (n - 1). */
	public static final int MASK_INDENT1 = 0x0100;

	private int m_masks;
	private short m_cLevels;
	private short m_defaultTabSize;
	private TabStops m_tabStops = new TabStops();
	private final short[] m_leftMargin = new short[5];
	private final short[] m_indent = new short[5];

	/**
	 * Reads the ruler at start; returns the count of bytes read.
	 */
	public int fillFields(byte[] data, int start) {
		int pos = start;
		m_masks = LittleEndian.getInt(data, pos);
		pos += 4;
		if ((m_masks & MASK_C_LEVELS) != 0) {
			m_cLevels = LittleEndian.getShort(data, pos);
			pos += 2;
		}
		if ((m_masks & MASK_DEFAULT_TAB_SIZE) != 0) {
			m_defaultTabSize = LittleEndian.getShort(data, pos);
			pos += 2;
		}
		if ((m_masks & MASK_TAB_STOPS) != 0) {
			short count = LittleEndian.getShort(data, pos);
			pos += 2;
			TabStop[] stops = new TabStop[count];
			for (int i = 0; i < count; i++) {
				stops[i] = new TabStop(data, pos);
				pos += 4;
			}
			m_tabStops = new TabStops(count, stops);
		}
		for (int level = 0; level < 5; level++) {
			if ((m_masks & (MASK_LEFT_MARGIN1 << level)) != 0) {
				m_leftMargin[level] = LittleEndian.getShort(data, pos);
				pos += 2;
			}
			if ((m_masks & (MASK_INDENT1 << level)) != 0) {
				m_indent[level] = LittleEndian.getShort(data, pos);
				pos += 2;
			}
		}
		return pos - start;
	}

	public void writeOut(OutputStream out) throws IOException {
		LittleEndian.putInt(m_masks, out);
		if ((m_masks & MASK_C_LEVELS) != 0) {
			LittleEndian.putShort(m_cLevels, out);
		}
		if ((m_masks & MASK_DEFAULT_TAB_SIZE) != 0) {
			LittleEndian.putShort(m_defaultTabSize, out);
		}
		if ((m_masks & MASK_TAB_STOPS) != 0) {
			m_tabStops.writeOut(out);
		}
		for (int level = 0; level < 5; level++) {
			if ((m_masks & (MASK_LEFT_MARGIN1 << level)) != 0) {
				LittleEndian.putShort(m_leftMargin[level], out);
			}
			if ((m_masks & (MASK_INDENT1 << level)) != 0) {
				LittleEndian.putShort(m_indent[level], out);
			}
		}
	}

	public int getMasks() {
		return m_masks;
	}

	public short getCLevels() {
		return m_cLevels;
	}

	public short getDefaultTabSize() {
		return m_defaultTabSize;
	}

	public TabStops getTabStops() {
		return m_tabStops;
	}

	public short getLeftMargin1() {
		return m_leftMargin[0];
	}

	public short getIndent1() {
		return m_indent[0];
	}

	public short getLeftMargin2() {
		return m_leftMargin[1];
	}

	public short getIndent2() {
		return m_indent[1];
	}

	public short getLeftMargin3() {
		return m_leftMargin[2];
	}

	public short getIndent3() {
		return m_indent[2];
	}

	public short getLeftMargin4() {
		return m_leftMargin[3];
	}

	public short getIndent4() {
		return m_indent[3];
	}

	public short getLeftMargin5() {
		return m_leftMargin[4];
	}

	public short getIndent5() {
		return m_indent[4];
	}

}
