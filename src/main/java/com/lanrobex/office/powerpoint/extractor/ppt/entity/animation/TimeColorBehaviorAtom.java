/*
 * Represents the color-behavior atom: a 32-bit flag word and three 16-byte color structures for
 * the by, from and to colors. Parsing copies them from fixed offsets, and writing emits them back
 * in the same order after the header. Each color structure begins with a little-endian model
 * number, and the typed getters wrap the raw bytes in a new object only when that number matches,
 * returning null otherwise. The flag helpers test or change bits of the flag word through getFlags
 * and setFlags.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * @category 动画
 */
public class TimeColorBehaviorAtom extends RecordAtom {

	public static final int TIMECOLORBEHAVIORATOM = 0;
	public static final int TYPE = 61749;
	/**
	 * Each mask is a single bit (1, 2, 4, 8, 16), so masks can be OR-ed together in one flag word.
	 */
	public static final int fByPropertyUsed = 1;
	public static final int fFromPropertyUsed = 2;
	public static final int fToPropertyUsed = 4;
	public static final int fColorSpacePropertyUsed = 8;
	public static final int fDirectionPropertyUsed = 16;
	/**
	 * The model numbers are compared with the first four bytes of a color structure;
	 * RGBCOLORBY_MODEL shares the value 0 with RGBCOLOR_MODEL.
	 */
	public static final int RGBCOLOR_MODEL = 0;

	public static final int HSLCOLORBY_MODEL = 1;

	public static final int INDEXSCHEMECOLOR_MODEL = 2;

	public static final int RGBCOLORBY_MODEL = 0;

	/**
	 * Each color structure is 16 bytes: a 4-byte model number followed by the color data that the
	 * wrapper classes read.
	 */
	public static final int COLOR_STRUCT_SIZE = 16;

	private int m_flags;
	private byte[] m_colorBy;
	private byte[] m_colorFrom;
	private byte[] m_colorTo;

	public TimeColorBehaviorAtom() {
		super();

		setOptions((short) 0);
		setType((short) -3787);
		// 52 is the body size: 4 bytes of flags plus three 16-byte color structures.
		setLength(52);
		// All three structures start zero-filled, so each model number reads 0 and only the RGB
		// getters return an object until the bytes change.
		m_colorBy = new byte[COLOR_STRUCT_SIZE];
		for (int i = 0; i != m_colorBy.length; ++i) {
			m_colorBy[i] = 0;
		}
		m_colorFrom = new byte[COLOR_STRUCT_SIZE];
		for (int i = 0; i != m_colorFrom.length; ++i) {
			m_colorFrom[i] = 0;
		}
		m_colorTo = new byte[COLOR_STRUCT_SIZE];
		for (int i = 0; i != m_colorTo.length; ++i) {
			m_colorTo[i] = 0;
		}
	}

	/**
	 * The body starts 8 bytes after start; flags sit at body offset 0, the by color at 4, the from
	 * color at 20 and the to color at 36, each following one another with no gap.
	 */
	public TimeColorBehaviorAtom(byte[] b, int start, int len) {
		readHeader(b, start);
		m_flags = LittleEndian.getInt(b, start + 8 + 0);
		m_colorBy = new byte[COLOR_STRUCT_SIZE];
		System.arraycopy(b, start + 8 + 4, m_colorBy, 0, m_colorBy.length);
		m_colorFrom = new byte[COLOR_STRUCT_SIZE];
		System.arraycopy(b, start + 8 + 20, m_colorFrom, 0, m_colorFrom.length);
		m_colorTo = new byte[COLOR_STRUCT_SIZE];
		System.arraycopy(b, start + 8 + 36, m_colorTo, 0, m_colorTo.length);
	}

	public int getFlags() {
		return m_flags;
	}

	public void setFlags(int flags) {
		m_flags = flags;
	}

	public boolean isByPropertyUsed() {
		return getFlag(fByPropertyUsed);
	}

	public boolean isFromPropertyUsed() {
		return getFlag(fFromPropertyUsed);
	}

	public boolean isToPropertyUsed() {
		return getFlag(fToPropertyUsed);
	}

	public boolean isColorSpacePropertyUsed() {
		return getFlag(fColorSpacePropertyUsed);
	}

	public boolean isDirectionPropertyUsed() {
		return getFlag(fDirectionPropertyUsed);
	}

	/**
	 * True when any bit of the mask is set, so a combined mask of 3 is true even if only the by
	 * bit is on.
	 */
	public boolean getFlag(int mask) {
		return (mask & getFlags()) != 0;
	}

	/**
	 * With flags 5 (binary 101), setFlag(2, true) gives 7 and setFlag(4, false) gives 1.
	 */
	public void setFlag(int mask, boolean flag) {
		int flags = getFlags();
		if (flag) {
			flags |= mask;
		} else {
			flags &= ~mask;
		}
		setFlags(flags);
	}

	public byte[] getColorBy() {
		return m_colorBy;
	}

	public RGBColorBy getRGBColorBy() {
		// For a given model number at most one of the three by-getters returns an object: 0 gives
		// RGB, 1 gives HSL and 2 gives an index scheme color.
		if (0 == LittleEndian.getInt(m_colorBy, 0)) {
			return new RGBColorBy(m_colorBy);
		}
		return null;
	}

	public HSLColorBy getHSLColorBy() {
		if (1 == LittleEndian.getInt(m_colorBy, 0)) {
			return new HSLColorBy(m_colorBy);
		}
		return null;
	}

	public IndexSchemeColor getIndexSchemeColorBy() {
		if (2 == LittleEndian.getInt(m_colorBy, 0)) {
			return new IndexSchemeColor(m_colorBy);
		}
		return null;
	}

	/**
	 * The from and to colors are read only as RGB (model 0) or index scheme (model 2), so a model
	 * of 1 makes both of their getters return null.
	 */
	public RGBColor getRGBColorFrom() {
		if (0 == LittleEndian.getInt(m_colorFrom, 0)) {
			return new RGBColor(m_colorFrom);
		}
		return null;
	}

	public IndexSchemeColor gerIndexSchemeColorFrom() {
		if (2 == LittleEndian.getInt(m_colorFrom, 0)) {
			return new IndexSchemeColor(m_colorFrom);
		}
		return null;
	}

	public RGBColor getRGBColorTo() {
		if (0 == LittleEndian.getInt(m_colorTo, 0)) {
			return new RGBColor(m_colorTo);
		}
		return null;
	}

	public IndexSchemeColor getIndexSchemeColorTo() {
		if (2 == LittleEndian.getInt(m_colorTo, 0)) {
			return new IndexSchemeColor(m_colorTo);
		}
		return null;
	}

	public void setColorBy(byte[] colorBy) {
		m_colorBy = colorBy;
	}

	public byte[] getColorFrom() {
		return m_colorFrom;
	}

	public void setColorFrom(byte[] colorFrom) {
		m_colorFrom = colorFrom;
	}

	public byte[] getColorTo() {
		return m_colorTo;
	}

	public void setColorTo(byte[] colorTo) {
		m_colorTo = colorTo;
	}

	@Override
	public void writeOut(OutputStream stream) throws IOException {
		// Writes the header, the flag word and then the 48 color bytes; the arrays are written as
		// they are, so each must stay 16 bytes long to match the 52-byte length.
		writeOutHeader(stream);
		writeLittleEndian(m_flags, stream);
		stream.write(m_colorBy);
		stream.write(m_colorFrom);
		stream.write(m_colorTo);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public void setByPropertyUsed() {

	}
}
