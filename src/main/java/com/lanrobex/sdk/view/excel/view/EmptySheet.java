/*
 * Lets the table view run before a workbook is loaded: every cell is blank, rows, cells, drawers
 * and the sheet are null, the maximum row and column counts and the frozen panes are 0, and the
 * grid is off, while each column and row still has a fixed size to lay out. Setters and
 * invalidateCache ignore their input, so sizes stay at the defaults.
 */
package com.lanrobex.sdk.view.excel.view;

import com.lanrobex.sdk.view.excel.drawer.CellDrawer;
import com.lanrobex.sdk.view.excel.util.UnitsConverter;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCell;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFRow;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFSheet;

/**
 * The sheet the table view shows before a workbook is loaded: no cells, default column widths
 * and row heights, no grid.
 */
public class EmptySheet implements TableSheetInterface {

	/** 8 characters and padding, in 1/256 of a character. */
	private static final int DEFAULT_COLUMN_WIDTH = 2340;
	/** 15 points, in twips. */
	private static final int DEFAULT_ROW_HEIGHT = 300;

	@Override
	public boolean drawGrid() {
		return false;
	}

	@Override
	public int getAbsoluteMaxNumColumns() {
		return 0;
	}

	@Override
	public int getAbsoluteMaxNumRows() {
		return 0;
	}

	@Override
	public HSSFCell getCellAt(int r, int c) {
		// Callers get null here and from the drawer, row and sheet getters, so they must handle
		// null.
		return null;
	}

	@Override
	public CellDrawer getCellDrawer(int r, int c, TableThemeInterface scheme, UnitsConverter converter) {
		return null;
	}

	@Override
	public CellDrawer getCellDrawer(HSSFRow row, int r, int c, TableThemeInterface scheme, UnitsConverter converter) {
		return null;
	}

	@Override
	public int getColumnWidth(int c, boolean zoomed) {
		// The same width for every column, zoomed or not; the flag is ignored.
		return DEFAULT_COLUMN_WIDTH;
	}

	@Override
	public int getColumnWidth(int c) {
		return DEFAULT_COLUMN_WIDTH;
	}

	@Override
	public CharSequence getCopyText(Selection sel, TableThemeInterface colorScheme, UnitsConverter converter) {
		// Empty, not null, so there is text to copy even with nothing selected.
		return "";
	}

	@Override
	public HSSFRow getRowAt(int r) {
		return null;
	}

	@Override
	public int getRowHeight(int r, boolean zoomed) {
		// The same height for every row; the zoomed flag is ignored here too.
		return DEFAULT_ROW_HEIGHT;
	}

	@Override
	public HSSFSheet getSheet() {
		return null;
	}

	@Override
	public boolean hasFreez() {
		return false;
	}

	@Override
	public void invalidateCache() {
	}

	@Override
	public boolean isCellBlank(int r, int c) {
		return true;
	}

	@Override
	public boolean isCellBlank(HSSFRow row, int c) {
		return true;
	}

	@Override
	public boolean isColumnHidden(int c) {
		return false;
	}

	@Override
	public boolean isRowHidden(int r) {
		return false;
	}

	@Override
	public void setColumnWidth(int c, int w) {
	}

	@Override
	public void setRowHeight(int r, int h) {
	}

	@Override
	public int freezCols() {
		return 0;
	}

	@Override
	public int freezRows() {
		return 0;
	}
}
