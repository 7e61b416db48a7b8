package com.lanrobex.sdk.view.excel.xlsx.reader;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCellStyle;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFFont;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

/**
 * A font of the styles part. The first style that uses it creates the workbook font; later
 * styles share that font. The family is kept with the font style (the view picks fonts by name).
 */
public class FontStyle {

	public enum EFontFamily {
		ENotSet, ERoman, ESwiss, EModern, EScript, EDecorative
	}

	private String name = "Calibri";
	private double size = 11;
	private boolean bold;
	private boolean italic;
	private boolean strike;
	private byte underline = HSSFFont.U_NONE;
	private short color = 8;
	private EFontFamily family = EFontFamily.ENotSet;
	private HSSFFont font;

	public void setName(String name) {
		this.name = name;
	}

	public void setSize(double size) {
		this.size = size;
	}

	public void setBold(boolean bold) {
		this.bold = bold;
	}

	public void setItalic(boolean italic) {
		this.italic = italic;
	}

	public void setStrike(boolean strike) {
		this.strike = strike;
	}

	public void setUnderline(byte underline) {
		this.underline = underline;
	}

	public void setColor(short color) {
		this.color = color;
	}

	public void setFamily(EFontFamily family) {
		this.family = family;
	}

	public EFontFamily getFamily() {
		return family;
	}

	public void setToStyle(HSSFWorkbook workbook, HSSFCellStyle style) {
		if (font == null) {
			font = workbook.createFont();
			font.setFontName(name);
			font.setFontHeight((short) Math.round(size * 20));
			font.setBold(bold);
			font.setItalic(italic);
			font.setStrikeout(strike);
			font.setUnderline(underline);
			font.setColor(color);
		}
		style.setFont(font);
	}
}
