/*
 * Wraps an HSSF sheet for the table view and answers size, row height, column width, hidden and
 * frozen-pane queries by delegating to the sheet. For each cell it builds a CellDrawer that
 * carries the cell's formatted text and style. Drawers are cached in a map keyed by CellPosition
 * and stay there until invalidateCache clears it, so callers must invalidate after the sheet's
 * contents or styles change. getCopyText walks the existing rows and cells of a selection and
 * flattens them into tab-separated, newline-terminated text, taking each cell's text from its
 * cached drawer.
 */
package com.lanrobex.sdk.view.excel.view;

import com.lanrobex.sdk.view.excel.drawer.CellDrawer;
import com.lanrobex.sdk.view.excel.drawer.RichTextCellDrawer;
import com.lanrobex.sdk.view.excel.drawer.StyledCellDrawer;
import com.lanrobex.sdk.view.excel.util.UnitsConverter;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCell;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCellStyle;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFDataFormatter;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFDateUtil;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFRow;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFSheet;
import com.lanrobex.sdk.view.poi.hssf.util.PaneInformation;
import com.lanrobex.sdk.view.poi.ss.formula.eval.ErrorEval;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public class SheetData implements TableSheetInterface {

    /**
     * Delimiters that getCopyText writes between cells and between rows.
     */
    public static final char END_CELL_CHAR = '\t';
    public static final char END_ROW_CHAR = '\n';
    private HSSFSheet sheet;
    private HSSFDataFormatter dataFormatter;
    // Reused lookup key, avoids allocating a new one per cache lookup
    private CellPosition pos = new CellPosition(0, 0);

    /**
     * Drawers by cell position; entries are created on first lookup and removed only by
     * invalidateCache.
     */
    private Map<CellPosition, CellDrawer> cellDrawers;

    public SheetData(HSSFSheet sheet) {
        this.sheet = sheet;
        dataFormatter = new HSSFDataFormatter();
        cellDrawers = new Hashtable<CellPosition, CellDrawer>();
        this.sheet.fixSheetSize();
    }

    /**
     * The text comes from the cached drawer for (r,c), not from the cell argument, so copying
     * reuses the formatted text the view draws. A null text appends nothing and leaves only the
     * delimiters.
     */
    private void appendCellValue(
            StringBuilder clipBoard, HSSFCell cell, int r, int c, TableThemeInterface colorScheme, UnitsConverter converter) {
        CellDrawer cellDrawer = getCellDrawer(r, c, colorScheme, converter);
        CharSequence value = cellDrawer.getText();
        if (value != null) {
            clipBoard.append(value);
        }
    }

    private void endCell(StringBuilder clipBoard, int cc) {
        // append right number of cell  delimiters for empty cells
        for (int i = 0; i < cc; ++i) {
            clipBoard.append(END_CELL_CHAR);
        }
    }

    /**
     * Appends rc newlines; a gap of two row indexes yields two of them, one of which forms an
     * empty line.
     */
    private void endRow(StringBuilder clipBoard, int rc) {
        for (int i = 0; i < rc; ++i) {
            clipBoard.append(END_ROW_CHAR);
        }
    }

    /**
     * Chooses the drawer by cell type. A formula cell uses the type of its cached result, so it
     * shows its last computed value rather than the formula. Numeric cells use date formatting
     * when the cell format is a date, booleans become TRUE or FALSE, and errors use their error
     * text. A blank cell gets a style-only drawer only when it has a style, and any other type
     * yields null.
     */
    protected CellDrawer createCellDrawer(HSSFCell cell, TableThemeInterface colorScheme, UnitsConverter converter) {
        HSSFCellStyle rowStyle = null;
        int rowIdx = cell.getRowIndex();
        HSSFRow row = sheet.getRow(rowIdx);
        if (row != null) {
            rowStyle = row.getRowStyle();
        }
        int type = cell.getCellType();
        if (type == HSSFCell.CELL_TYPE_FORMULA)
            type = cell.getCachedFormulaResultType();
        StyledCellDrawer cellDrawer = null;
        switch (type) {
            case HSSFCell.CELL_TYPE_NUMERIC:
                String cellValue = HSSFDateUtil.isCellDateFormatted(cell) ? dataFormatter.getFormattedDateString(cell) : dataFormatter.getFormattedNumberString(cell);
                cellDrawer = new RichTextCellDrawer();
                ((RichTextCellDrawer) cellDrawer).setStyle(cell, cell.getCellStyle(), row.getRowStyle(), sheet.getWorkbook().getCustomPalette(), sheet);
                ((RichTextCellDrawer) cellDrawer).setText(cellValue, sheet.getWorkbook(), converter);
                break;
            case HSSFCell.CELL_TYPE_STRING:
                cellDrawer = new RichTextCellDrawer();
                ((RichTextCellDrawer) cellDrawer).setStyle(cell, cell.getCellStyle(), rowStyle, sheet.getWorkbook().getCustomPalette(), sheet);
                ((RichTextCellDrawer) cellDrawer).setRichText(cell.getRichStringCellValue(), sheet.getWorkbook(), converter);
                break;
            case HSSFCell.CELL_TYPE_BOOLEAN:
                cellDrawer = new RichTextCellDrawer();
                ((RichTextCellDrawer) cellDrawer).setStyle(cell, cell.getCellStyle(), rowStyle, sheet.getWorkbook().getCustomPalette(), sheet);
                ((RichTextCellDrawer) cellDrawer).setText(cell.getBooleanCellValue() ? "TRUE" : "FALSE", sheet.getWorkbook(), converter);
                break;
            case HSSFCell.CELL_TYPE_BLANK:
                if (cell.getCellStyle() != null) {
                    cellDrawer = new StyledCellDrawer();
                    cellDrawer.setStyle(cell, cell.getCellStyle(), rowStyle, sheet.getWorkbook().getCustomPalette(), sheet);
                }
                break;
            case HSSFCell.CELL_TYPE_ERROR:
                cellDrawer = new RichTextCellDrawer();
                ((RichTextCellDrawer) cellDrawer).setStyle(cell, cell.getCellStyle(), rowStyle, sheet.getWorkbook().getCustomPalette(), sheet);
                ((RichTextCellDrawer) cellDrawer).setText(ErrorEval.getText(cell.getErrorCellValue()), sheet.getWorkbook(), converter);
                break;
        }
        return cellDrawer;
    }

    /**
     * Draws a position that has a row but no cell, using only the row's style and no text.
     */
    protected CellDrawer createCellDrawer(HSSFRow row, TableThemeInterface colorScheme, UnitsConverter converter) {
        StyledCellDrawer cellDrawer = null;

        HSSFCellStyle rowStyle = null;
        if (row != null) {
            rowStyle = row.getRowStyle();
        }

        // without a row style the cell keeps the default drawing
        if (rowStyle != null) {
            cellDrawer = new StyledCellDrawer();
            cellDrawer.setStyle(null, null, rowStyle, sheet.getWorkbook().getCustomPalette(), sheet);
        }
        return cellDrawer;
    }

    @Override
    public boolean drawGrid() {
        // True whenever a sheet is attached.
        return sheet != null;
    }

    @Override
    public int getAbsoluteMaxNumColumns() {
        // Scans every row index from the first row to the last, skips absent rows and keeps the
        // largest getLastCellNum. Example: rows reporting 3 and 7 give 7, which is returned as 8.
        int columns = 0;
        for (int r = sheet.getFirstRowNum(); r <= sheet.getLastRowNum(); ++r) {
            HSSFRow row = sheet.getRow(r);
            if (row != null) {
                int numColumns = row.getLastCellNum();
                if (numColumns > columns) {
                    columns = numColumns;
                }
            }
        }
        return columns + 1;
    }

    @Override
    public int getAbsoluteMaxNumRows() {
        return sheet.getLastRowNum() + 1;
    }

    @Override
    public HSSFCell getCellAt(int r, int c) {
        if (sheet.getRow(r) != null) {
            return sheet.getRow(r).getCell(c);
        }
        return null;
    }

    @Override
    public CellDrawer getCellDrawer(int r, int c, TableThemeInterface scheme, UnitsConverter converter) {
        // The shared key is changed only for the lookup. Storing it would let the next call alter
        // a key already in the map, so put uses a fresh CellPosition.
        pos.rowIdx = r;
        pos.colIdx = c;
        CellDrawer cd = null;
        if (cellDrawers.containsKey(pos)) {
            cd = cellDrawers.get(pos);
        } else {
            // Only positions in an existing row are cached; a position in a missing row returns
            // null and is looked up again on every call.
            HSSFRow row = sheet.getRow(r);
            if (row != null) {
                HSSFCell cell = row.getCell(c);
                if (cell != null) {
                    cd = createCellDrawer(cell, scheme, converter);
                } else {
                    cd = createCellDrawer(row, scheme, converter);
                }
                cellDrawers.put(new CellPosition(r, c), cd);
            }

        }
        return cd;

    }

    @Override
    public CellDrawer getCellDrawer(HSSFRow row, int r, int c, TableThemeInterface scheme, UnitsConverter converter) {
        pos.rowIdx = r;
        pos.colIdx = c;
        CellDrawer cd = null;
        if (cellDrawers.containsKey(pos)) {
            cd = cellDrawers.get(pos);
        } else {
            if (row != null && !row.getZeroHeight()) {
                HSSFCell cell = row.getCell(c);
                if (cell != null && !sheet.isColumnHidden(c)) {
                    cd = createCellDrawer(cell, scheme, converter);
                    cellDrawers.put(new CellPosition(r, c), cd);
                }
            }
        }
        return cd;

    }

    @Override
    public int getColumnWidth(int c, boolean zoomed) {
        return sheet.getColumnWidth(c, zoomed);
    }

    @Override
    public int getColumnWidth(int c) {
        return sheet.getColumnWidth(c);
    }

    @Override
    public CharSequence getCopyText(Selection sel, TableThemeInterface colorScheme, UnitsConverter converter) {
        StringBuilder clipBoard = new StringBuilder();

        final int top = sel.top;
        final int bottom = sel.bottom;
        final int left = sel.left;
        final int right = sel.right;

        // prevRow starts at top, so the first copied row adds no leading newline unless rows
        // between top and it are absent. Example: top=2 with rows 2 and 4 present; row 2 adds 0
        // newlines and row 4 adds 2, so row 3 appears as an empty line.
        int prevRow = top;
        for (Iterator<?> rowIter = sheet.iterator(); rowIter.hasNext(); ) {
            HSSFRow row = (HSSFRow) rowIter.next();
            int r = row.getRowNum();
            if (r <= bottom && r >= top) {
                endRow(clipBoard, r - prevRow);
                prevRow = r;
                // The same gap logic applies to columns from left. With left=1, cells at columns 1
                // and 3 emit 0 and 2 tabs, which leaves an empty field for column 2. Trailing
                // empty cells and rows are not padded.
                int prevCell = left;
                for (Iterator<?> cellIter = row.cellIterator(); cellIter.hasNext(); ) {
                    HSSFCell cell = (HSSFCell) cellIter.next();
                    int c = cell.getColumnIndex();
                    if (c <= right && c >= left) {
                        endCell(clipBoard, c - prevCell);
                        prevCell = c;
                        appendCellValue(clipBoard, cell, r, c, colorScheme, converter);
                    }
                }
            }
        }
        // Ends the last copied row; a selection with no existing cells yields a single newline.
        endRow(clipBoard, 1);
        return clipBoard;
    }

    @Override
    public HSSFRow getRowAt(int r) {
        return sheet.getRow(r);
    }

    @Override
    public int getRowHeight(int r, boolean zoomed) {
        // Missing rows use the sheet's default height. A zero-height row returns 0 only for zoomed
        // queries; unzoomed calls still return its stored height.
        HSSFRow row = sheet.getRow(r);
        if (row == null) {
            return sheet.getDefaultRowHeight();
        }
        if (zoomed && row.getZeroHeight()) {
            // hidden row takes no height
            return 0;
        }
        return row.getHeight();
    }

    @Override
    public HSSFSheet getSheet() {
        return sheet;
    }

    @Override
    public boolean hasFreez() {
        PaneInformation paneInformation = sheet.getPaneInformation();
        return paneInformation != null && paneInformation.isFreezePane();
    }

    @Override
    public void invalidateCache() {
        cellDrawers.clear();
    }

    @Override
    public boolean isCellBlank(int r, int c) {
        HSSFRow row = sheet.getRow(r);
        if (row != null) {
            HSSFCell cell = row.getCell(c);
            if (cell != null) {
                int type = cell.getCellType();
                return type == HSSFCell.CELL_TYPE_BLANK;
            }
        }
        return true;
    }

    @Override
    public boolean isCellBlank(HSSFRow row, int c) {
        if (row != null) {
            HSSFCell cell = row.getCell(c);
            if (cell != null) {
                int type = cell.getCellType();
                return type == HSSFCell.CELL_TYPE_BLANK;
            }
        }
        return true;
    }

    @Override
    public boolean isColumnHidden(int c) {
        return sheet.isColumnHidden(c);
    }

    @Override
    public boolean isRowHidden(int r) {
        return sheet.isRowHidden(r);
    }

    @Override
    public void setColumnWidth(int c, int w) {
        sheet.setColumnWidth(c, w);
    }

    @Override
    public void setRowHeight(int r, int h) {
        // Creates the row when it is absent so the height can be stored. The height is cast to
        // short, so values above 32767 wrap.
        HSSFRow row = sheet.getRow(r);
        if (row == null) {
            sheet.createRow(r);
            row = sheet.getRow(r);
        }
        row.setHeight((short) h);
    }

    @Override
    public int freezCols() {
        // Returns 0 when there is no freeze pane; otherwise returns the vertical split position.
        PaneInformation paneInformation = sheet.getPaneInformation();
        if (paneInformation != null && paneInformation.isFreezePane()) {
            return (int) paneInformation.getVerticalSplitPosition();
        }
        return 0;
    }

    @Override
    public int freezRows() {
        PaneInformation paneInformation = sheet.getPaneInformation();
        if (paneInformation != null && paneInformation.isFreezePane()) {
            return (int) paneInformation.getHorizontalSplitPosition();
        }
        return 0;
    }

    /**
     * Cache key for a cell. equals compares both indexes, and equal positions always produce equal
     * hashes, as the map requires. The fields are public and mutable, so a key changed after
     * insertion can no longer be found.
     */
    public static class CellPosition {
        public int rowIdx;
        public int colIdx;

        public CellPosition(int r, int c) {
            rowIdx = r;
            colIdx = c;
        }

        @Override
        public boolean equals(Object o) {
            if (o != null && o instanceof CellPosition) {
                CellPosition other = (CellPosition) o;
                return (other.rowIdx == this.rowIdx && other.colIdx == this.colIdx);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return rowIdx << (this.colIdx + 8);
        }
    }
}
