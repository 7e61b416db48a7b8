package com.lanrobex.sdk.view.poi.hssf.util;

/**
 * The HSSF name of a cell range, kept by the chart model for its category and value ranges.
 */
public class CellRangeAddress extends com.lanrobex.sdk.view.poi.ss.util.CellRangeAddress {

	public CellRangeAddress(int firstRow, int lastRow, int firstCol, int lastCol) {
		super(firstRow, lastRow, firstCol, lastCol);
	}
}
