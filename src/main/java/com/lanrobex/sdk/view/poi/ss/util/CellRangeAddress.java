package com.lanrobex.sdk.view.poi.ss.util;

/**
 * A merged or selected cell range. Built from the served POI's ranges by the workbook wrapper.
 */
public class CellRangeAddress extends CellRangeAddressBase {

	public CellRangeAddress(int firstRow, int lastRow, int firstCol, int lastCol) {
		super(firstRow, lastRow, firstCol, lastCol);
	}

	/** Parses "A1:B2" (or "A1"). */
	public static com.lanrobex.sdk.view.poi.hssf.util.CellRangeAddress valueOf(String ref) {
		org.apache.poi.ss.util.CellRangeAddress range = org.apache.poi.ss.util.CellRangeAddress.valueOf(ref);
		return new com.lanrobex.sdk.view.poi.hssf.util.CellRangeAddress(range.getFirstRow(), range.getLastRow(),
				range.getFirstColumn(), range.getLastColumn());
	}

	public CellRangeAddress copy() {
		return new CellRangeAddress(getFirstRow(), getLastRow(), getFirstColumn(), getLastColumn());
	}
}
