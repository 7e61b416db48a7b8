package com.lanrobex.sdk.view.poi.ss.util;

/**
 * A rectangular range of cells, 0-based and inclusive (the renamed POI's base range type).
 */
public abstract class CellRangeAddressBase {

	private static final int LAST_ROW = 65535;
	private static final int LAST_COLUMN = 255;

	private int firstRow;
	private int firstCol;
	private int lastRow;
	private int lastCol;

	protected CellRangeAddressBase(int firstRow, int lastRow, int firstCol, int lastCol) {
		this.firstRow = firstRow;
		this.lastRow = lastRow;
		this.firstCol = firstCol;
		this.lastCol = lastCol;
	}

	public final int getFirstRow() {
		return firstRow;
	}

	public final int getLastRow() {
		return lastRow;
	}

	public final int getFirstColumn() {
		return firstCol;
	}

	public final int getLastColumn() {
		return lastCol;
	}

	public final void setFirstRow(int firstRow) {
		this.firstRow = firstRow;
	}

	public final void setLastRow(int lastRow) {
		this.lastRow = lastRow;
	}

	public final void setFirstColumn(int firstCol) {
		this.firstCol = firstCol;
	}

	public final void setLastColumn(int lastCol) {
		this.lastCol = lastCol;
	}

	public boolean isInRange(int rowInd, int colInd) {
		return firstRow <= rowInd && rowInd <= lastRow && firstCol <= colInd && colInd <= lastCol;
	}

	/** Whether the range spans whole columns: every row of an .xls sheet (0 to 65535). */
	public boolean isFullColumnRange() {
		return firstRow == 0 && lastRow == LAST_ROW;
	}

	/** Whether the range spans whole rows: every column of an .xls sheet (0 to 255). */
	public boolean isFullRowRange() {
		return firstCol == 0 && lastCol == LAST_COLUMN;
	}

	public int getNumberOfCells() {
		return (lastRow - firstRow + 1) * (lastCol - firstCol + 1);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " [" + firstRow + ":" + firstCol + " - " + lastRow + ":" + lastCol + "]";
	}
}
