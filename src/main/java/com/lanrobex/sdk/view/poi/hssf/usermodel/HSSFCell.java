package com.lanrobex.sdk.view.poi.hssf.usermodel;

import com.lanrobex.sdk.view.poi.ss.util.CellRangeAddress;

import org.apache.poi.ss.usermodel.CellType;

/**
 * A cell of an {@link HSSFSheet}; hands on to the served POI's cell, with the old integer cell
 * types that the spreadsheet view switches on.
 */
public class HSSFCell {

	public static final int CELL_TYPE_NUMERIC = 0;
	public static final int CELL_TYPE_STRING = 1;
	public static final int CELL_TYPE_FORMULA = 2;
	public static final int CELL_TYPE_BLANK = 3;
	public static final int CELL_TYPE_BOOLEAN = 4;
	public static final int CELL_TYPE_ERROR = 5;

	private final HSSFSheet sheet;
	private final org.apache.poi.hssf.usermodel.HSSFCell cell;
	private HSSFComment comment;

	HSSFCell(HSSFSheet sheet, org.apache.poi.hssf.usermodel.HSSFCell cell) {
		this.sheet = sheet;
		this.cell = cell;
	}

	org.apache.poi.hssf.usermodel.HSSFCell poi() {
		return cell;
	}

	static int typeOf(CellType type) {
		switch (type) {
			case NUMERIC:
				return CELL_TYPE_NUMERIC;
			case STRING:
				return CELL_TYPE_STRING;
			case FORMULA:
				return CELL_TYPE_FORMULA;
			case BOOLEAN:
				return CELL_TYPE_BOOLEAN;
			case ERROR:
				return CELL_TYPE_ERROR;
			default:
				return CELL_TYPE_BLANK;
		}
	}

	public HSSFSheet getSheet() {
		return sheet;
	}

	public int getCellType() {
		return typeOf(cell.getCellType());
	}

	public int getCachedFormulaResultType() {
		return typeOf(cell.getCachedFormulaResultType());
	}

	public int getRowIndex() {
		return cell.getRowIndex();
	}

	public int getColumnIndex() {
		return cell.getColumnIndex();
	}

	public HSSFCellStyle getCellStyle() {
		return sheet.getWorkbook().style(cell.getCellStyle());
	}

	public void setCellStyle(HSSFCellStyle style) {
		cell.setCellStyle(style.poi());
	}

	public double getNumericCellValue() {
		return cell.getNumericCellValue();
	}

	public java.util.Date getDateCellValue() {
		return cell.getDateCellValue();
	}

	public String getStringCellValue() {
		return cell.getStringCellValue();
	}

	public HSSFRichTextString getRichStringCellValue() {
		return new HSSFRichTextString(cell.getRichStringCellValue());
	}

	public boolean getBooleanCellValue() {
		return cell.getBooleanCellValue();
	}

	public byte getErrorCellValue() {
		return cell.getErrorCellValue();
	}

	public String getCellFormula() {
		return cell.getCellFormula();
	}

	/** The formula; where it cannot be parsed back to text, the cell's value as typed. */
	public String getCellFormulaOrUserInputIfError() {
		try {
			return cell.getCellFormula();
		} catch (RuntimeException e) {
			return cell.toString();
		}
	}

	public void setCellValue(double value) {
		cell.setCellValue(value);
	}

	public void setCellValue(String value) {
		cell.setCellValue(value);
	}

	public void setCellValue(boolean value) {
		cell.setCellValue(value);
	}

	public void setCellValue(HSSFRichTextString value) {
		cell.setCellValue(value.poi());
	}

	public HSSFComment getCellComment() {
		if (comment == null) {
			org.apache.poi.hssf.usermodel.HSSFComment poi = cell.getCellComment();
			if (poi != null && poi.getString() != null) {
				comment = new HSSFComment(poi.getString().getString());
			}
		}
		return comment;
	}

	public void setCellComment(HSSFComment comment) {
		this.comment = comment;
	}

	/** The merged region this cell belongs to, or null. */
	public CellRangeAddress GetMerge() {
		return sheet.getMergedRegionAt(cell.getRowIndex(), cell.getColumnIndex());
	}

	@Override
	public String toString() {
		return cell.toString();
	}

	/**
	 * Sets the cell's type, keeping what it can of its value. A cell becomes a formula only through
	 * {@link #setCellFormula}; until then it keeps the value set as the formula's result.
	 */
	public void setCellType(int type) {
		switch (type) {
			case CELL_TYPE_NUMERIC:
				cell.setCellType(CellType.NUMERIC);
				break;
			case CELL_TYPE_STRING:
				cell.setCellType(CellType.STRING);
				break;
			case CELL_TYPE_BOOLEAN:
				cell.setCellType(CellType.BOOLEAN);
				break;
			case CELL_TYPE_ERROR:
				cell.setCellType(CellType.ERROR);
				break;
			case CELL_TYPE_BLANK:
				cell.setBlank();
				break;
			default:
				break;
		}
	}

	public void setCellErrorValue(byte value) {
		cell.setCellErrorValue(value);
	}

	/** Makes the cell a formula, keeping its value as the cached result. */
	public void setCellFormula(String formula) {
		cell.setCellFormula(formula);
	}
}
