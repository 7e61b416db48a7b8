/*
 * Static accessors that turn a wrapped style into the numbers the view draws with. Most go through
 * the style's served POI object and turn its enums into short codes. The three diagonal getters
 * instead read the workbook's extended format record at the style's index. No state is kept, so
 * each call reads the style anew.
 */
package com.lanrobex.sdk.view.poi.hssf.usermodel;

import org.apache.poi.hssf.record.ExtendedFormatRecord;

/**
 * Reads a cell format's attributes as the BIFF codes of {@link HSSFCellStyle} (alignment, borders,
 * fill, colours as palette indices). Diagonal borders come from the format record, which the
 * served POI's style does not expose.
 */
public final class HSSFStyleGetter {

	/**
	 * No instances: every member is static.
	 */
	private HSSFStyleGetter() {
	}

	/**
	 * Fetched through the style's own workbook, so the style's index must be a valid format
	 * position of that same workbook.
	 */
	private static ExtendedFormatRecord record(HSSFCellStyle style) {
		return style.getWorkbook().poi().getInternalWorkbook().getExFormatAt(style.getIndex());
	}

	/**
	 * Two steps: the served POI resolves the style's font against the given workbook, then
	 * workbook.font returns the single wrapper kept per font object, so repeated calls give the
	 * same HSSFFont instance (or null when POI gives none).
	 */
	public static HSSFFont getFont(HSSFCellStyle style, HSSFWorkbook workbook) {
		return workbook.font(style.poi().getFont(workbook.poi()));
	}

	/**
	 * The enum's ordinal serves as the code, so this relies on the enum's declaration order
	 * matching the BIFF alignment numbering; the vertical alignment below does the same.
	 */
	public static short getAlignment(HSSFCellStyle style) {
		return (short) style.poi().getAlignment().ordinal();
	}

	public static short getVerticalAlignment(HSSFCellStyle style) {
		return (short) style.poi().getVerticalAlignment().ordinal();
	}

	public static boolean getWrapText(HSSFCellStyle style) {
		return style.poi().getWrapText();
	}

	public static short getIndention(HSSFCellStyle style) {
		return style.poi().getIndention();
	}

	public static short getFillPattern(HSSFCellStyle style) {
		// getCode gives the pattern's own code rather than an ordinal; the four border styles
		// below use getCode the same way.
		return style.poi().getFillPattern().getCode();
	}

	public static short getFillForegroundColor(HSSFCellStyle style) {
		return style.poi().getFillForegroundColor();
	}

	public static short getFillBackgroundColor(HSSFCellStyle style) {
		return style.poi().getFillBackgroundColor();
	}

	public static short getBorderTop(HSSFCellStyle style) {
		return style.poi().getBorderTop().getCode();
	}

	public static short getBorderBottom(HSSFCellStyle style) {
		return style.poi().getBorderBottom().getCode();
	}

	public static short getBorderLeft(HSSFCellStyle style) {
		return style.poi().getBorderLeft().getCode();
	}

	public static short getBorderRight(HSSFCellStyle style) {
		return style.poi().getBorderRight().getCode();
	}

	public static short getTopBorderColor(HSSFCellStyle style) {
		return style.poi().getTopBorderColor();
	}

	public static short getBottomBorderColor(HSSFCellStyle style) {
		return style.poi().getBottomBorderColor();
	}

	public static short getLeftBorderColor(HSSFCellStyle style) {
		return style.poi().getLeftBorderColor();
	}

	public static short getRightBorderColor(HSSFCellStyle style) {
		return style.poi().getRightBorderColor();
	}

	/** The diagonal border's line style (0: none). */
	public static short getBorderDiagonals(HSSFCellStyle style) {
		return record(style).getAdtlDiagLineStyle();
	}

	/** The diagonal border's palette index. */
	public static short getDiagonalsColor(HSSFCellStyle style) {
		return record(style).getAdtlDiag();
	}

	/** Which diagonals show: 1 down, 2 up, 3 both. */
	public static short getVisibleDiagonals(HSSFCellStyle style) {
		// Read from the same record as the diagonal style and colour, so all three describe one
		// format.
		return record(style).getDiag();
	}
}
