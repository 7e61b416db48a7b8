/*
 * Parses and writes the variable-length character formatting of a text run. fillFields reads a
 * 4-byte mask, then only the fields whose mask bits are set, in a fixed order, and returns the
 * bytes consumed so the caller can step to the next record. writeOut emits the mask and the same
 * fields in the same order. The has methods test the mask, which says whether a property is
 * present, while the is methods and getPP9rt test the font style value itself.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.common.ColorIndexStruct;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The character formatting of a run of text: a 4-byte mask (CFMasks) that says which properties
 * follow, then each property present, in the order of the binary PowerPoint format: font style
 * bits, font, East Asian font, ANSI font, symbol font, size, color, baseline position, and the
 * PowerPoint 2000/2002 extension fields.
 */
public class TextCFException {

	// CFMasks
	public static final int MASK_BOLD = 0x0001;
	public static final int MASK_ITALIC = 0x0002;
	public static final int MASK_UNDERLINE = 0x0004;
	public static final int MASK_SHADOW = 0x0010;
	public static final int MASK_FEHINT = 0x0020;
	public static final int MASK_KUMI = 0x0080;
	public static final int MASK_EMBOSS = 0x0200;
	/**
	 * Four bits, 10 to 13, that hold the pp9rt style index inside the font style field.
	 */
	public static final int MASK_HAS_STYLE = 0x3C00;
	public static final int MASK_TYPEFACE = 0x10000;
	public static final int MASK_SIZE = 0x20000;
	public static final int MASK_COLOR = 0x40000;
	public static final int MASK_POSITION = 0x80000;
	public static final int MASK_PP10EXT = 0x100000;
	public static final int MASK_OLD_EA_TYPEFACE = 0x200000;
	public static final int MASK_ANSI_TYPEFACE = 0x400000;
	public static final int MASK_SYMBOL_TYPEFACE = 0x800000;
	public static final int MASK_NEW_EA_TYPEFACE = 0x1000000;
	public static final int MASK_CS_TYPEFACE = 0x2000000;
	public static final int MASK_PP11EXT = 0x4000000;

	/** The masks whose bits are carried by the font style field. */
	private static final int FONT_STYLE_MASKS = MASK_BOLD | MASK_ITALIC | MASK_UNDERLINE | MASK_SHADOW
			| MASK_FEHINT | MASK_KUMI | MASK_EMBOSS | MASK_HAS_STYLE;

	/**
	 * Decides which fields fillFields reads and writeOut writes; fields whose bits are clear are
	 * neither read nor written.
	 */
	private int m_masks;
	private short m_fontStyle;
	private short m_fontRef;
	private short m_oldEAFontRef;
	private short m_ansiFontRef;
	private short m_symbolFontRef;
	private short m_fontSize;
	/**
	 * Starts as a new ColorIndexStruct, so writeOut has a color to write when the color bit is set
	 * but no color was read.
	 */
	private ColorIndexStruct m_color = new ColorIndexStruct();
	private short m_position;
	private int m_pp10ext;
	private short m_newEAFontRef;
	private short m_csFontRef;
	private int m_pp11ext;

	public TextCFException() {
	}

	/**
	 * len is not used; the mask alone decides how many bytes are read.
	 */
	public TextCFException(byte[] data, int start, int len) {
		fillFields(data, start);
	}

	/**
	 * Reads the masks and the properties they name at start; returns the count of bytes read.
	 */
	public int fillFields(byte[] data, int start) {
		// Example: mask 0x00030001 (bold, typeface, size) reads 4 mask bytes, a 2-byte font style,
		// a 2-byte font ref and a 2-byte size, and returns 10. Fields whose bits are clear keep
		// their previous values.
		int pos = start;
		m_masks = LittleEndian.getInt(data, pos);
		pos += 4;
		// Any style bit, including the four pp9rt bits, means the single 2-byte font style field
		// is present; it carries all of those bits together.
		if (hasFontStyle()) {
			m_fontStyle = LittleEndian.getShort(data, pos);
			pos += 2;
		}
		if (hasTypefaceProp()) {
			m_fontRef = LittleEndian.getShort(data, pos);
			pos += 2;
		}
		if (hasOldEATypefaceProp()) {
			m_oldEAFontRef = LittleEndian.getShort(data, pos);
			pos += 2;
		}
		if (hasAnsiTypefaceProp()) {
			m_ansiFontRef = LittleEndian.getShort(data, pos);
			pos += 2;
		}
		if (hasSymbolTypefaceProp()) {
			m_symbolFontRef = LittleEndian.getShort(data, pos);
			pos += 2;
		}
		if (hasFontSizeProp()) {
			m_fontSize = LittleEndian.getShort(data, pos);
			pos += 2;
		}
		// The color takes 4 bytes, unlike the 2-byte fields around it.
		if (hasFontColorProp()) {
			m_color = new ColorIndexStruct(LittleEndian.getInt(data, pos));
			pos += 4;
		}
		if (hasBaselineProp()) {
			m_position = LittleEndian.getShort(data, pos);
			pos += 2;
		}
		// The extension and newer typeface fields come after the baseline position and are tested
		// against the mask directly.
		if ((m_masks & MASK_PP10EXT) != 0) {
			m_pp10ext = LittleEndian.getInt(data, pos);
			pos += 4;
		}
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

	/**
	 * Uses the stored mask, so output matches what fillFields would read back; a field whose bit
	 * is clear is not written even if it was set.
	 */
	public void writeOut(OutputStream out) throws IOException {
		LittleEndian.putInt(m_masks, out);
		if (hasFontStyle()) {
			LittleEndian.putShort(m_fontStyle, out);
		}
		if (hasTypefaceProp()) {
			LittleEndian.putShort(m_fontRef, out);
		}
		if (hasOldEATypefaceProp()) {
			LittleEndian.putShort(m_oldEAFontRef, out);
		}
		if (hasAnsiTypefaceProp()) {
			LittleEndian.putShort(m_ansiFontRef, out);
		}
		if (hasSymbolTypefaceProp()) {
			LittleEndian.putShort(m_symbolFontRef, out);
		}
		if (hasFontSizeProp()) {
			LittleEndian.putShort(m_fontSize, out);
		}
		if (hasFontColorProp()) {
			m_color.writeOut(out);
		}
		if (hasBaselineProp()) {
			LittleEndian.putShort(m_position, out);
		}
		if ((m_masks & MASK_PP10EXT) != 0) {
			LittleEndian.putInt(m_pp10ext, out);
		}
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

	/**
	 * Changes which fields writeOut writes; no field is reset or filled in.
	 */
	public void setMasks(int masks) {
		m_masks = masks;
	}

	/**
	 * Sets or clears a bit of the font style field (a CFMasks style bit, e.g. 0x80 kumi).
	 */
	public void setFlag(int mask, boolean value) {
		// Only the font style value changes, and the mask stays as it is, so the change is written
		// only if a style bit is already set in the mask. E.g. setFlag(MASK_BOLD, true) on style
		// 0x0002 gives 0x0003.
		m_fontStyle = (short) (value ? (m_fontStyle | mask) : (m_fontStyle & ~mask));
	}

	public short getFontStyle() {
		return m_fontStyle;
	}

	public void setFontStyle(short fontStyle) {
		m_fontStyle = fontStyle;
	}

	/**
	 * A mask of just 0x0400 still counts, since it is one of the pp9rt bits.
	 */
	public boolean hasFontStyle() {
		return (m_masks & FONT_STYLE_MASKS) != 0;
	}

	public boolean hasBoldProp() {
		return (m_masks & MASK_BOLD) != 0;
	}

	public boolean hasItalicProp() {
		return (m_masks & MASK_ITALIC) != 0;
	}

	public boolean hasUnderlineProp() {
		return (m_masks & MASK_UNDERLINE) != 0;
	}

	public boolean hasKumiProp() {
		return (m_masks & MASK_KUMI) != 0;
	}

	public boolean hasTypefaceProp() {
		return (m_masks & MASK_TYPEFACE) != 0;
	}

	public boolean hasOldEATypefaceProp() {
		return (m_masks & MASK_OLD_EA_TYPEFACE) != 0;
	}

	public boolean hasAnsiTypefaceProp() {
		return (m_masks & MASK_ANSI_TYPEFACE) != 0;
	}

	public boolean hasSymbolTypefaceProp() {
		return (m_masks & MASK_SYMBOL_TYPEFACE) != 0;
	}

	public boolean hasFontSizeProp() {
		return (m_masks & MASK_SIZE) != 0;
	}

	public boolean hasFontColorProp() {
		return (m_masks & MASK_COLOR) != 0;
	}

	public boolean hasBaselineProp() {
		return (m_masks & MASK_POSITION) != 0;
	}

	/**
	 * Tests the font style value, not the mask: a run whose mask lacks the bold bit can still
	 * report true here if the value has it.
	 */
	public boolean isBold() {
		return (m_fontStyle & MASK_BOLD) != 0;
	}

	public boolean isItalic() {
		return (m_fontStyle & MASK_ITALIC) != 0;
	}

	public boolean isUnderline() {
		return (m_fontStyle & MASK_UNDERLINE) != 0;
	}

	public boolean isKumi() {
		return (m_fontStyle & MASK_KUMI) != 0;
	}

	/**
	 * The 4-bit style index of PowerPoint 2000 (pp9rt) kept in the font style field.
	 */
	public short getPP9rt() {
		// Example: font style 0x0C01 masked with 0x3C00 gives 0x0C00, and shifting right by 10
		// gives 3.
		return (short) ((m_fontStyle & MASK_HAS_STYLE) >> 10);
	}

	public short getFontRef() {
		return m_fontRef;
	}

	public void setFontRef(short fontRef) {
		m_fontRef = fontRef;
	}

	public short getOldEAFontRef() {
		return m_oldEAFontRef;
	}

	public void setOldEAFontRef(short oldEAFontRef) {
		m_oldEAFontRef = oldEAFontRef;
	}

	public short getAnsiFontRef() {
		return m_ansiFontRef;
	}

	public void setAnsiFontRef(short ansiFontRef) {
		m_ansiFontRef = ansiFontRef;
	}

	public short getSymbolFontRef() {
		return m_symbolFontRef;
	}

	public void setSymbolFontRef(short symbolFontRef) {
		m_symbolFontRef = symbolFontRef;
	}

	public short getFontSize() {
		return m_fontSize;
	}

	public void setFontSize(short fontSize) {
		m_fontSize = fontSize;
	}

	public ColorIndexStruct getColor() {
		return m_color;
	}

	public void setColor(ColorIndexStruct color) {
		m_color = color;
	}

	/**
	 * The baseline offset as a percentage of the font size: positive raises (superscript),
	 * negative lowers (subscript).
	 */
	public short getPosition() {
		return m_position;
	}

	public void setPosition(short position) {
		m_position = position;
	}
}
