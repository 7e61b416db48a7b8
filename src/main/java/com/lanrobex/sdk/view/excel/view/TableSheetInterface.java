package com.lanrobex.sdk.view.excel.view;

import com.lanrobex.sdk.view.excel.drawer.CellDrawer;
import com.lanrobex.sdk.view.excel.util.UnitsConverter;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCell;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFRow;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFSheet;

/**
 * The sheet the table view shows: its cells and their drawers, sizes (column widths in 1/256 of a
 * character, row heights in twips), hidden rows and columns, and frozen panes.
 */
public interface TableSheetInterface {

	boolean drawGrid();

	int getAbsoluteMaxNumColumns();

	int getAbsoluteMaxNumRows();

	HSSFCell getCellAt(int r, int c);

	CellDrawer getCellDrawer(int r, int c, TableThemeInterface scheme, UnitsConverter converter);

	CellDrawer getCellDrawer(HSSFRow row, int r, int c, TableThemeInterface scheme, UnitsConverter converter);

	int getColumnWidth(int c, boolean zoomed);

	int getColumnWidth(int c);

	CharSequence getCopyText(Selection sel, TableThemeInterface colorScheme, UnitsConverter converter);

	HSSFRow getRowAt(int r);

	int getRowHeight(int r, boolean zoomed);

	HSSFSheet getSheet();

	boolean hasFreez();

	void invalidateCache();

	boolean isCellBlank(int r, int c);

	boolean isCellBlank(HSSFRow row, int c);

	boolean isColumnHidden(int c);

	boolean isRowHidden(int r);

	void setColumnWidth(int c, int w);

	void setRowHeight(int r, int h);

	int freezCols();

	int freezRows();
}
