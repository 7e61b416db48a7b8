/*
 * Reads and writes a paragraph formatting block whose layout is set by a 32-bit mask. fillFields
 * reads the mask, then one field for each set bit or bit group in a fixed order, moving a cursor,
 * and returns the total byte count so callers can step to the bytes after it. writeOut tests the
 * same bits in the same order, so a block read and then written gives the same bytes while mask
 * and values are unchanged. Setters change only stored values, never the mask, and a field whose
 * bit is clear is neither written nor reported by its has...Prop check.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.common.ColorIndexStruct;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The paragraph formatting of a run of text: a 4-byte mask (PFMasks) that says which properties
 * follow, then each property present, in the order of the binary PowerPoint format: bullet flags,
 * bullet character, font, size and color, alignment, line spacing, space before and after, left
 * margin, indent, default tab size, tab stops, font alignment, wrap flags and text direction.
 */
public class TextPFException {

	/**
	 * Bits 0x1 to 0x8 say which bullet flags are given; any of them set means one shared 2-byte
	 * flags word follows the mask.
	 */
	public static final int MASK_HAS_BULLET = 0x1;
	public static final int MASK_BULLET_HAS_FONT = 0x2;
	public static final int MASK_BULLET_HAS_COLOR = 0x4;
	public static final int MASK_BULLET_HAS_SIZE = 0x8;
	public static final int MASK_BULLET_FONT = 0x10;
	public static final int MASK_BULLET_COLOR = 0x20;
	public static final int MASK_BULLET_SIZE = 0x40;
	public static final int MASK_BULLET_CHAR = 0x80;
	public static final int MASK_LEFT_MARGIN = 0x100;
	public static final int MASK_INDENT = 0x400;
	public static final int MASK_ALIGN = 0x800;
	public static final int MASK_LINE_SPACING = 0x1000;
	public static final int MASK_SPACE_BEFORE = 0x2000;
	public static final int MASK_SPACE_AFTER = 0x4000;
	public static final int MASK_DEFAULT_TAB_SIZE = 0x8000;
	public static final int MASK_FONT_ALIGN = 0x10000;
	public static final int MASK_CHAR_WRAP = 0x20000;
	public static final int MASK_WORD_WRAP = 0x40000;
	public static final int MASK_OVERFLOW = 0x80000;
	public static final int MASK_TAB_STOPS = 0x100000;
	public static final int MASK_TEXT_DIRECTION = 0x200000;
	/**
	 * These three bits select no field in this class's fillFields or writeOut; TextPFException9
	 * uses the same values and reads the fields they name.
	 */
	public static final int MASK_BULLET_BLIP = 0x800000;
	public static final int MASK_BULLET_SCHEME = 0x1000000;
	public static final int MASK_BULLET_HAS_SCHEME = 0x2000000;

	// bullet flags
	public static final short BULLET_FLAG_HAS_BULLET = 0x0001;
	/**
	 * Bits within the bullet flags word itself, tested by the isBullet...Valid checks; they share
	 * values with the first four mask bits but test a different field.
	 */
	public static final short BULLET_FLAG_HAS_FONT = 0x0002;
	public static final short BULLET_FLAG_HAS_COLOR = 0x0004;
	public static final short BULLET_FLAG_HAS_SIZE = 0x0008;

	/**
	 * Decides in both fillFields and writeOut which fields are present; a field whose bit is clear
	 * keeps its default or last set value but is skipped on output.
	 */
	private int m_masks;
	private short m_bulletFlags;
	private short m_bulletChar;
	private short m_bulletFontRef;
	private short m_bulletSize;
	/**
	 * Starts as an instance rather than null, so writeOut can run if the color bit is set on a new
	 * object before setBulletColor is called.
	 */
	private ColorIndexStruct m_bulletColor = new ColorIndexStruct();
	private short m_textAlignment;
	private short m_lineSpacing;
	private short m_spaceBefore;
	private short m_spaceAfter;
	private short m_leftMargin;
	private short m_indent;
	private short m_defaultTabSize;
	/**
	 * The default tab stops and the zero wrap flags below likewise let writeOut run when their
	 * bits are set later without a setter call.
	 */
	private TabStops m_tabStops = new TabStops();
	private short m_fontAlign;
	private PFWrapFlags m_wrapFlags = new PFWrapFlags((short) 0);
	private short m_textDirection;

	public TextPFException() {
	}

	/**
	 * Parses at once, like calling fillFields on a new instance; how many bytes are read follows
	 * from the block's own mask.
	 */
	public TextPFException(byte[] data, int start, int len) {
		fillFields(data, start);
	}

	/**
	 * Reads the masks and the properties they name at start; returns the count of bytes read.
	 */
	public int fillFields(byte[] data, int start) {
		// pos is the cursor; each present field moves it by its size, so the returned difference
		// is the block's length.
		int pos = start;
		m_masks = LittleEndian.getInt(data, pos);
		pos += 4;
		// One word for all four bullet bits: the mask bits say which flags are given, the word
		// holds their values.
		if ((m_masks & (MASK_HAS_BULLET | MASK_BULLET_HAS_FONT | MASK_BULLET_HAS_COLOR | MASK_BULLET_HAS_SIZE)) != 0) {
			m_bulletFlags = LittleEndian.getShort(data, pos);
			pos += 2;
		}
		if ((m_masks & (MASK_BULLET_CHAR)) != 0) {
			m_bulletChar = LittleEndian.getShort(data, pos);
			pos += 2;
		}
		if ((m_masks & (MASK_BULLET_FONT)) != 0) {
			m_bulletFontRef = LittleEndian.getShort(data, pos);
			pos += 2;
		}
		// Order follows the file layout, not the bit order: bullet font (0x10), then size (0x40),
		// then color (0x20).
		if ((m_masks & (MASK_BULLET_SIZE)) != 0) {
			m_bulletSize = LittleEndian.getShort(data, pos);
			pos += 2;
		}
		// The color takes 4 bytes, the only 4-byte value among the scalars here.
		if ((m_masks & (MASK_BULLET_COLOR)) != 0) {
			m_bulletColor = new ColorIndexStruct(LittleEndian.getInt(data, pos));
			pos += 4;
		}
		if ((m_masks & (MASK_ALIGN)) != 0) {
			m_textAlignment = LittleEndian.getShort(data, pos);
			pos += 2;
		}
		if ((m_masks & (MASK_LINE_SPACING)) != 0) {
			m_lineSpacing = LittleEndian.getShort(data, pos);
			pos += 2;
		}
		if ((m_masks & (MASK_SPACE_BEFORE)) != 0) {
			m_spaceBefore = LittleEndian.getShort(data, pos);
			pos += 2;
		}
		if ((m_masks & (MASK_SPACE_AFTER)) != 0) {
			m_spaceAfter = LittleEndian.getShort(data, pos);
			pos += 2;
		}
		// Alignment (0x800) and line and space fields come before left margin (0x100) and indent
		// (0x400), though their bits are higher.
		if ((m_masks & (MASK_LEFT_MARGIN)) != 0) {
			m_leftMargin = LittleEndian.getShort(data, pos);
			pos += 2;
		}
		if ((m_masks & (MASK_INDENT)) != 0) {
			m_indent = LittleEndian.getShort(data, pos);
			pos += 2;
		}
		if ((m_masks & (MASK_DEFAULT_TAB_SIZE)) != 0) {
			m_defaultTabSize = LittleEndian.getShort(data, pos);
			pos += 2;
		}
		if ((m_masks & (MASK_TAB_STOPS)) != 0) {
			// A 2-byte count then 4 bytes a stop: a count of 3 takes 2 + 12 = 14 bytes. A negative
			// count makes the array allocation throw NegativeArraySizeException.
			short count = LittleEndian.getShort(data, pos);
			pos += 2;
			TabStop[] stops = new TabStop[count];
			for (int i = 0; i < count; i++) {
				// Each TabStop reads its own 4 bytes at pos; the loop, not TabStop, advances the
				// cursor.
				stops[i] = new TabStop(data, pos);
				pos += 4;
			}
			m_tabStops = new TabStops(count, stops);
		}
		if ((m_masks & (MASK_FONT_ALIGN)) != 0) {
			m_fontAlign = LittleEndian.getShort(data, pos);
			pos += 2;
		}
		// Any of the three wrap bits means one shared 2-byte word; the has...Prop checks tell
		// which wrap properties are given, PFWrapFlags holds their values.
		if ((m_masks & (MASK_CHAR_WRAP | MASK_WORD_WRAP | MASK_OVERFLOW)) != 0) {
			m_wrapFlags = new PFWrapFlags(LittleEndian.getShort(data, pos));
			pos += 2;
		}
		if ((m_masks & (MASK_TEXT_DIRECTION)) != 0) {
			m_textDirection = LittleEndian.getShort(data, pos);
			pos += 2;
		}
		// Example: mask 0x1880 (bullet char, alignment, line spacing) gives 4 + 2 + 2 + 2 = 10
		// bytes.
		return pos - start;
	}

	public void writeOut(OutputStream out) throws IOException {
		// Must test the same bits in the same order as fillFields; changing one without the other
		// shifts every later field on reading back.
		LittleEndian.putInt(m_masks, out);
		if ((m_masks & (MASK_HAS_BULLET | MASK_BULLET_HAS_FONT | MASK_BULLET_HAS_COLOR | MASK_BULLET_HAS_SIZE)) != 0) {
			LittleEndian.putShort(m_bulletFlags, out);
		}
		if ((m_masks & (MASK_BULLET_CHAR)) != 0) {
			LittleEndian.putShort(m_bulletChar, out);
		}
		if ((m_masks & (MASK_BULLET_FONT)) != 0) {
			LittleEndian.putShort(m_bulletFontRef, out);
		}
		if ((m_masks & (MASK_BULLET_SIZE)) != 0) {
			LittleEndian.putShort(m_bulletSize, out);
		}
		if ((m_masks & (MASK_BULLET_COLOR)) != 0) {
			// fillFields reads 4 bytes here, so a round trip needs the color struct to write
			// exactly 4.
			m_bulletColor.writeOut(out);
		}
		if ((m_masks & (MASK_ALIGN)) != 0) {
			LittleEndian.putShort(m_textAlignment, out);
		}
		if ((m_masks & (MASK_LINE_SPACING)) != 0) {
			LittleEndian.putShort(m_lineSpacing, out);
		}
		if ((m_masks & (MASK_SPACE_BEFORE)) != 0) {
			LittleEndian.putShort(m_spaceBefore, out);
		}
		if ((m_masks & (MASK_SPACE_AFTER)) != 0) {
			LittleEndian.putShort(m_spaceAfter, out);
		}
		if ((m_masks & (MASK_LEFT_MARGIN)) != 0) {
			LittleEndian.putShort(m_leftMargin, out);
		}
		if ((m_masks & (MASK_INDENT)) != 0) {
			LittleEndian.putShort(m_indent, out);
		}
		if ((m_masks & (MASK_DEFAULT_TAB_SIZE)) != 0) {
			LittleEndian.putShort(m_defaultTabSize, out);
		}
		if ((m_masks & (MASK_TAB_STOPS)) != 0) {
			// TabStops writes its own count and stops, the inverse of the loop in fillFields.
			m_tabStops.writeOut(out);
		}
		if ((m_masks & (MASK_FONT_ALIGN)) != 0) {
			LittleEndian.putShort(m_fontAlign, out);
		}
		if ((m_masks & (MASK_CHAR_WRAP | MASK_WORD_WRAP | MASK_OVERFLOW)) != 0) {
			// Writes the whole flags word even when only one of the three wrap bits is set.
			LittleEndian.putShort(m_wrapFlags.getFlags(), out);
		}
		if ((m_masks & (MASK_TEXT_DIRECTION)) != 0) {
			LittleEndian.putShort(m_textDirection, out);
		}
	}

	public int getMasks() {
		return m_masks;
	}

	/**
	 * Changes which fields writeOut emits; keep it in step with the setters, which leave the mask
	 * alone.
	 */
	public void setMasks(int masks) {
		m_masks = masks;
	}

	public short getBulletFlags() {
		return m_bulletFlags;
	}

	public void setBulletFlags(short value) {
		m_bulletFlags = value;
	}

	public short getBulletChar() {
		return m_bulletChar;
	}

	public void setBulletChar(short value) {
		m_bulletChar = value;
	}

	public short getBulletFontRef() {
		return m_bulletFontRef;
	}

	public void setBulletFontRef(short value) {
		m_bulletFontRef = value;
	}

	public short getBulletSize() {
		return m_bulletSize;
	}

	public void setBulletSize(short value) {
		m_bulletSize = value;
	}

	public ColorIndexStruct getBulletColor() {
		return m_bulletColor;
	}

	public void setBulletColor(ColorIndexStruct value) {
		m_bulletColor = value;
	}

	public short getTextAlignment() {
		return m_textAlignment;
	}

	public void setTextAlignment(short value) {
		m_textAlignment = value;
	}

	public short getLineSpacing() {
		return m_lineSpacing;
	}

	public void setLineSpacing(short value) {
		m_lineSpacing = value;
	}

	public short getSpaceBefore() {
		return m_spaceBefore;
	}

	public void setSpaceBefore(short value) {
		m_spaceBefore = value;
	}

	public short getSpaceAfter() {
		return m_spaceAfter;
	}

	public void setSpaceAfter(short value) {
		m_spaceAfter = value;
	}

	public short getLeftMargin() {
		return m_leftMargin;
	}

	public void setLeftMargin(short value) {
		m_leftMargin = value;
	}

	public short getIndent() {
		return m_indent;
	}

	public void setIndent(short value) {
		m_indent = value;
	}

	public short getDefaultTabSize() {
		return m_defaultTabSize;
	}

	public void setDefaultTabSize(short value) {
		m_defaultTabSize = value;
	}

	public TabStops getTabStops() {
		return m_tabStops;
	}

	public void setTabStops(TabStops value) {
		m_tabStops = value;
	}

	public short getFontAlign() {
		return m_fontAlign;
	}

	public void setFontAlign(short value) {
		m_fontAlign = value;
	}

	public PFWrapFlags getWrapFlags() {
		return m_wrapFlags;
	}

	public void setWrapFlags(PFWrapFlags value) {
		m_wrapFlags = value;
	}

	public short getTextDirection() {
		return m_textDirection;
	}

	public void setTextDirection(short value) {
		m_textDirection = value;
	}

	/**
	 * These checks read the mask; a clear bit means the matching getter returns a default or set
	 * value, not one read from data.
	 */
	public boolean hasBulletProp() {
		return (m_masks & MASK_HAS_BULLET) != 0;
	}

	public boolean hasBulletFontProp() {
		return (m_masks & MASK_BULLET_HAS_FONT) != 0;
	}

	public boolean hasBulletColorProp() {
		return (m_masks & MASK_BULLET_HAS_COLOR) != 0;
	}

	public boolean hasBulletSizeProp() {
		return (m_masks & MASK_BULLET_HAS_SIZE) != 0;
	}

	public boolean hasBulletCharProp() {
		return (m_masks & MASK_BULLET_CHAR) != 0;
	}

	public boolean hasLeftMarginProp() {
		return (m_masks & MASK_LEFT_MARGIN) != 0;
	}

	public boolean hasIndentProp() {
		return (m_masks & MASK_INDENT) != 0;
	}

	public boolean hasParagraphAlignProp() {
		return (m_masks & MASK_ALIGN) != 0;
	}

	public boolean hasLineSpacingProp() {
		return (m_masks & MASK_LINE_SPACING) != 0;
	}

	public boolean hasSpaceBeforeProp() {
		return (m_masks & MASK_SPACE_BEFORE) != 0;
	}

	public boolean hasSpaceAfterProp() {
		return (m_masks & MASK_SPACE_AFTER) != 0;
	}

	public boolean hasDefaultTabSizeProp() {
		return (m_masks & MASK_DEFAULT_TAB_SIZE) != 0;
	}

	public boolean hasFontAlignProp() {
		return (m_masks & MASK_FONT_ALIGN) != 0;
	}

	public boolean hasCharWrapProp() {
		return (m_masks & MASK_CHAR_WRAP) != 0;
	}

	public boolean hasWordWrapProp() {
		return (m_masks & MASK_WORD_WRAP) != 0;
	}

	public boolean hasOverflowProp() {
		return (m_masks & MASK_OVERFLOW) != 0;
	}

	public boolean hasTabStopsProp() {
		return (m_masks & MASK_TAB_STOPS) != 0;
	}

	public boolean hasTextDirectionProp() {
		return (m_masks & MASK_TEXT_DIRECTION) != 0;
	}

	/** Whether the paragraph shows a bullet (the bullet flags' first bit). */
	public boolean isBulletPropValid() {
		// Reads the flags word, which stays zero unless a bullet mask bit was set when reading or
		// setBulletFlags was called.
		return (m_bulletFlags & BULLET_FLAG_HAS_BULLET) != 0;
	}

	/** Whether the bullet uses its own font rather than the text's. */
	public boolean isBulletFontPropValid() {
		return (m_bulletFlags & BULLET_FLAG_HAS_FONT) != 0;
	}

	/** Whether the bullet uses its own color rather than the text's. */
	public boolean isBulletColorPropValid() {
		return (m_bulletFlags & BULLET_FLAG_HAS_COLOR) != 0;
	}

	/** Whether the bullet uses its own size rather than the text's. */
	public boolean isBulletSizePropValid() {
		return (m_bulletFlags & BULLET_FLAG_HAS_SIZE) != 0;
	}

	/**
	 * Delegates to PFWrapFlags, which starts with flags 0, so these read false unless a wrap bit
	 * was set on read or setWrapFlags was called.
	 */
	public boolean isCharWrap() {
		return m_wrapFlags.isCharWrap();
	}

	public boolean isWordWrap() {
		return m_wrapFlags.isWordWrap();
	}

	public boolean isOverFlow() {
		return m_wrapFlags.isOverflow();
	}
}
