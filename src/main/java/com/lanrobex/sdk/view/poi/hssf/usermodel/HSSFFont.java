/*
 * Wraps a POI font and turns its bold flag into the old weight values. The other getters and
 * setters pass straight through, and poi() hands the POI font to HSSFCellStyle.setFont.
 */
package com.lanrobex.sdk.view.poi.hssf.usermodel;

/**
 * A workbook font; hands on to the served POI's font, with the old BIFF constants.
 */
public class HSSFFont {

	/**
	 * BIFF weights 400 (normal) and 700 (bold); getBoldweight returns only one of these two.
	 */
	public static final short BOLDWEIGHT_NORMAL = 0x190;
	public static final short BOLDWEIGHT_BOLD = 0x2bc;
	/**
	 * Codes for getTypeOffset (superscript, subscript) and for getUnderline.
	 */
	public static final short SS_NONE = 0;
	public static final short SS_SUPER = 1;
	public static final short SS_SUB = 2;
	public static final byte U_NONE = 0;
	public static final byte U_SINGLE = 1;
	public static final byte U_DOUBLE = 2;

	private final org.apache.poi.hssf.usermodel.HSSFFont font;

	HSSFFont(org.apache.poi.hssf.usermodel.HSSFFont font) {
		this.font = font;
	}

	public String getFontName() {
		return font.getFontName();
	}

	public short getFontHeightInPoints() {
		return font.getFontHeightInPoints();
	}

	public short getBoldweight() {
		// Only the bold flag is read, so every weight maps to one of the two constants.
		return font.getBold() ? BOLDWEIGHT_BOLD : BOLDWEIGHT_NORMAL;
	}

	public boolean getItalic() {
		return font.getItalic();
	}

	public boolean getStrikeout() {
		return font.getStrikeout();
	}

	public byte getUnderline() {
		return font.getUnderline();
	}

	public short getTypeOffset() {
		return font.getTypeOffset();
	}

	/** The font colour's palette index. */
	public short getColor() {
		// Look this index up with HSSFPalette.getColor; 64 stands for the automatic colour there.
		return font.getColor();
	}

	public int getIndex() {
		return font.getIndex();
	}

	org.apache.poi.hssf.usermodel.HSSFFont poi() {
		return font;
	}

	public void setFontName(String name) {
		font.setFontName(name);
	}

	/** The height in twips (1/20 point). */
	public void setFontHeight(short height) {
		// For example, 240 twips gives a 12-point font.
		font.setFontHeight(height);
	}

	public void setBold(boolean bold) {
		font.setBold(bold);
	}

	public void setItalic(boolean italic) {
		font.setItalic(italic);
	}

	public void setStrikeout(boolean strikeout) {
		font.setStrikeout(strikeout);
	}

	public void setUnderline(byte underline) {
		font.setUnderline(underline);
	}

	public void setColor(short color) {
		font.setColor(color);
	}
}
