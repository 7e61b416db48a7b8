package com.lanrobex.sdk.view.poi.ss.util;

/**
 * A merged or selected cell range. Built from the served POI's ranges by the workbook wrapper.
 */
public class CellRangeAddress extends CellRangeAddressBase {

	public CellRangeAddress(int firstRow, int lastRow, int firstCol, int lastCol) {
		super(firstRow, lastRow, firstCol, lastCol);
	}

	static CellRangeAddress of(org.apache.poi.ss.util.CellRangeAddress range) {
		return new CellRangeAddress(range.getFirstRow(), range.getLastRow(), range.getFirstColumn(), range.getLastColumn());
	}

	public static CellRangeAddress valueOf(String ref) {
		return of(org.apache.poi.ss.util.CellRangeAddress.valueOf(ref));
	}

	public CellRangeAddress copy() {
		return new CellRangeAddress(getFirstRow(), getLastRow(), getFirstColumn(), getLastColumn());
	}
}
