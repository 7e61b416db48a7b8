/*
 * Wraps one POI cell style. The setters turn the old short BIFF codes that the view and loaders
 * use into POI's enums, and the getters pass POI's values back unchanged. The owning workbook is
 * kept so that setDataFormat can turn a file's own format id into the index POI assigned, and so
 * that package code can reach it through getWorkbook. Every setter changes the POI style itself,
 * so each cell that uses this style sees the change.
 */
package com.lanrobex.sdk.view.poi.hssf.usermodel;

/**
 * A cell format (XF) of the workbook; hands on to the served POI's style. The constants are the
 * BIFF codes that {@link HSSFStyleGetter} returns.
 */
public class HSSFCellStyle {

	/**
	 * Codes 0 to 6 follow the order of POI's HorizontalAlignment values, which setAlignment
	 * indexes directly; for example, ALIGN_CENTER (2) picks CENTER.
	 */
	public static final short ALIGN_GENERAL = 0;
	public static final short ALIGN_LEFT = 1;
	public static final short ALIGN_CENTER = 2;
	public static final short ALIGN_RIGHT = 3;
	public static final short ALIGN_FILL = 4;
	public static final short ALIGN_JUSTIFY = 5;
	public static final short ALIGN_CENTER_SELECTION = 6;

	/**
	 * Codes 0 to 3 index POI's VerticalAlignment values in setVerticalAlignment, so
	 * VERTICAL_BOTTOM (2) picks BOTTOM.
	 */
	public static final short VERTICAL_TOP = 0;
	public static final short VERTICAL_CENTER = 1;
	public static final short VERTICAL_BOTTOM = 2;
	public static final short VERTICAL_JUSTIFY = 3;

	/**
	 * Line codes 0 to 13, which BorderStyle.valueOf turns into POI's border styles in the four
	 * setBorder methods.
	 */
	public static final short BORDER_NONE = 0;
	public static final short BORDER_THIN = 1;
	public static final short BORDER_MEDIUM = 2;
	public static final short BORDER_DASHED = 3;
	public static final short BORDER_HAIR = 4;
	public static final short BORDER_THICK = 5;
	public static final short BORDER_DOUBLE = 6;
	public static final short BORDER_DOTTED = 7;
	public static final short BORDER_MEDIUM_DASHED = 8;
	public static final short BORDER_DASH_DOT = 9;
	public static final short BORDER_MEDIUM_DASH_DOT = 10;
	public static final short BORDER_DASH_DOT_DOT = 11;
	public static final short BORDER_MEDIUM_DASH_DOT_DOT = 12;
	public static final short BORDER_SLANTED_DASH_DOT = 13;

	/**
	 * Pattern codes 0 to 16, which FillPatternType.forInt turns into POI's fill patterns;
	 * SOLID_FOREGROUND paints the foreground colour over the whole cell.
	 */
	public static final short NO_FILL = 0;
	public static final short SOLID_FOREGROUND = 1;
	public static final short FINE_DOTS = 2;
	public static final short ALT_BARS = 3;
	public static final short SPARSE_DOTS = 4;
	public static final short THICK_HORZ_BANDS = 5;
	public static final short THICK_VERT_BANDS = 6;
	public static final short THICK_BACKWARD_DIAG = 7;
	public static final short THICK_FORWARD_DIAG = 8;
	public static final short BIG_SPOTS = 9;
	public static final short BRICKS = 10;
	public static final short THIN_HORZ_BANDS = 11;
	public static final short THIN_VERT_BANDS = 12;
	public static final short THIN_BACKWARD_DIAG = 13;
	public static final short THIN_FORWARD_DIAG = 14;
	public static final short SQUARES = 15;
	public static final short DIAMONDS = 16;

	private final HSSFWorkbook workbook;
	private final org.apache.poi.hssf.usermodel.HSSFCellStyle style;

	HSSFCellStyle(HSSFWorkbook workbook, org.apache.poi.hssf.usermodel.HSSFCellStyle style) {
		this.workbook = workbook;
		this.style = style;
	}

	org.apache.poi.hssf.usermodel.HSSFCellStyle poi() {
		return style;
	}

	HSSFWorkbook getWorkbook() {
		return workbook;
	}

	public short getIndex() {
		return style.getIndex();
	}

	/**
	 * POI returns the font index as an int, and it is narrowed to short for callers of the old
	 * API.
	 */
	public short getFontIndex() {
		return (short) style.getFontIndex();
	}

	public short getDataFormat() {
		return style.getDataFormat();
	}

	public String getDataFormatString() {
		return style.getDataFormatString();
	}

	public void setFont(HSSFFont font) {
		style.setFont(font.poi());
	}

	/** The number format: an Excel built-in index, or an id a loader added with {@code addFormat}. */
	public void setDataFormat(short format) {
		// The id goes through the workbook's formatIndexOf. HSSFDataFormat.addFormat records each
		// file id there against the index POI gave that pattern.
		style.setDataFormat(workbook.formatIndexOf(format));
	}

	public void setFillPattern(short pattern) {
		style.setFillPattern(org.apache.poi.ss.usermodel.FillPatternType.forInt(pattern));
	}

	public void setFillForegroundColor(short color) {
		style.setFillForegroundColor(color);
	}

	public void setFillBackgroundColor(short color) {
		style.setFillBackgroundColor(color);
	}

	public void setAlignment(short alignment) {
		// The code indexes the enum directly, so a negative or too-large code throws
		// ArrayIndexOutOfBoundsException instead of falling back to a default.
		style.setAlignment(org.apache.poi.ss.usermodel.HorizontalAlignment.values()[alignment]);
	}

	public void setVerticalAlignment(short alignment) {
		style.setVerticalAlignment(org.apache.poi.ss.usermodel.VerticalAlignment.values()[alignment]);
	}

	public void setWrapText(boolean wrap) {
		style.setWrapText(wrap);
	}

	public void setBorderLeft(short border) {
		style.setBorderLeft(org.apache.poi.ss.usermodel.BorderStyle.valueOf(border));
	}

	public void setBorderRight(short border) {
		style.setBorderRight(org.apache.poi.ss.usermodel.BorderStyle.valueOf(border));
	}

	public void setBorderTop(short border) {
		style.setBorderTop(org.apache.poi.ss.usermodel.BorderStyle.valueOf(border));
	}

	public void setBorderBottom(short border) {
		style.setBorderBottom(org.apache.poi.ss.usermodel.BorderStyle.valueOf(border));
	}

	public void setLeftBorderColor(short color) {
		style.setLeftBorderColor(color);
	}

	public void setRightBorderColor(short color) {
		style.setRightBorderColor(color);
	}

	public void setTopBorderColor(short color) {
		style.setTopBorderColor(color);
	}

	public void setBottomBorderColor(short color) {
		style.setBottomBorderColor(color);
	}
}
