package com.lanrobex.sdk.view.excel.view;

/**
 * A block of cells by its first and last row and column, inclusive; the empty range is all zeros.
 */
public class TableRange {

	public int firstRow;
	public int lastRow;
	public int firstColumn;
	public int lastColumn;

	public TableRange() {
	}

	public TableRange(int firstRow, int lastRow, int firstColumn, int lastColumn) {
		this.firstRow = firstRow;
		this.lastRow = lastRow;
		this.firstColumn = firstColumn;
		this.lastColumn = lastColumn;
	}

	@Override
	public String toString() {
		return "TableRange[" + firstRow + ".." + lastRow + ", " + firstColumn + ".." + lastColumn + "]";
	}
}
