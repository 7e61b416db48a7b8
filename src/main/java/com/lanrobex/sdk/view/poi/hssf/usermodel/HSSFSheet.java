package com.lanrobex.sdk.view.poi.hssf.usermodel;

import com.lanrobex.sdk.view.excel.chart.HSSFChart2;
import com.lanrobex.sdk.view.poi.hssf.util.PaneInformation;
import com.lanrobex.sdk.view.poi.ss.util.CellRangeAddress;

import org.apache.poi.ss.usermodel.Row;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One sheet of an {@link HSSFWorkbook}; hands on to the served POI's sheet. Column widths are in
 * 1/256 of a character, row heights in twips, as in BIFF.
 */
public class HSSFSheet implements Iterable<HSSFRow> {

	/** Width of a column the sheet sets none for: 8 characters and padding. */
	private static final int DEFAULT_COLUMN_WIDTH = 2340;

	private final HSSFWorkbook workbook;
	private final org.apache.poi.hssf.usermodel.HSSFSheet sheet;
	private final Map<Integer, HSSFRow> rows = new HashMap<Integer, HSSFRow>();
	private final ArrayList<HSSFChart2> charts = new ArrayList<HSSFChart2>();
	private HSSFPatriarch patriarch;
	private ArrayList<CellRangeAddress> merges;
	private int lastColumn = -1;
	private String id;
	private boolean chartSheet;

	HSSFSheet(HSSFWorkbook workbook, org.apache.poi.hssf.usermodel.HSSFSheet sheet) {
		this.workbook = workbook;
		this.sheet = sheet;
	}

	public HSSFWorkbook getWorkbook() {
		return workbook;
	}

	public String getSheetName() {
		return sheet.getSheetName();
	}

	public HSSFRow getRow(int index) {
		HSSFRow row = rows.get(index);
		if (row == null) {
			org.apache.poi.hssf.usermodel.HSSFRow poiRow = sheet.getRow(index);
			if (poiRow == null) {
				return null;
			}
			row = new HSSFRow(this, poiRow);
			rows.put(index, row);
		}
		return row;
	}

	public HSSFRow createRow(int index) {
		HSSFRow row = new HSSFRow(this, sheet.createRow(index));
		rows.put(index, row);
		return row;
	}

	@Override
	public Iterator<HSSFRow> iterator() {
		final Iterator<Row> it = sheet.rowIterator();
		return new Iterator<HSSFRow>() {
			@Override
			public boolean hasNext() {
				return it.hasNext();
			}

			@Override
			public HSSFRow next() {
				return getRow(it.next().getRowNum());
			}
		};
	}

	public int getFirstRowNum() {
		return sheet.getFirstRowNum();
	}

	public int getLastRowNum() {
		return sheet.getLastRowNum();
	}

	/** The last column that holds a cell, over all rows (0-based; -1 when the sheet is empty). */
	public int getLastColumnNum() {
		if (lastColumn < 0) {
			fixSheetSize();
		}
		return lastColumn;
	}

	/** Computes the sheet's used width once the rows are read. */
	public void fixSheetSize() {
		int last = -1;
		for (Iterator<Row> it = sheet.rowIterator(); it.hasNext();) {
			last = Math.max(last, it.next().getLastCellNum() - 1);
		}
		lastColumn = last;
	}

	public int getColumnWidth(int column) {
		int width = sheet.getColumnWidth(column);
		return width > 0 ? width : DEFAULT_COLUMN_WIDTH;
	}

	/** The width as shown: a hidden column takes none. */
	public int getColumnWidth(int column, boolean zoomed) {
		if (zoomed && sheet.isColumnHidden(column)) {
			return 0;
		}
		return getColumnWidth(column);
	}

	public void setColumnWidth(int column, int width) {
		sheet.setColumnWidth(column, Math.min(width, 255 * 256));
	}

	public boolean isColumnHidden(int column) {
		return sheet.isColumnHidden(column);
	}

	public boolean isRowHidden(int row) {
		HSSFRow r = getRow(row);
		return r != null && r.getZeroHeight();
	}

	public short getDefaultRowHeight() {
		return sheet.getDefaultRowHeight();
	}

	public PaneInformation getPaneInformation() {
		org.apache.poi.ss.util.PaneInformation pane = sheet.getPaneInformation();
		if (pane == null) {
			return null;
		}
		return new PaneInformation(pane.getVerticalSplitPosition(), pane.getHorizontalSplitPosition(),
				pane.getHorizontalSplitTopRow(), pane.getVerticalSplitLeftColumn(), pane.isFreezePane());
	}

	/** Reads the sheet's merged regions again (after a change of the sheet). */
	public void InitMerges() {
		merges = new ArrayList<CellRangeAddress>();
		for (int i = 0; i < sheet.getNumMergedRegions(); i++) {
			merges.add(getMergedRegion(i));
		}
	}

	/** The merged region that holds the cell, or null. */
	CellRangeAddress getMergedRegionAt(int row, int column) {
		if (merges == null) {
			InitMerges();
		}
		for (CellRangeAddress range : merges) {
			if (range.isInRange(row, column)) {
				return range;
			}
		}
		return null;
	}

	public int getNumMergedRegions() {
		return sheet.getNumMergedRegions();
	}

	public CellRangeAddress getMergedRegion(int index) {
		org.apache.poi.ss.util.CellRangeAddress range = sheet.getMergedRegion(index);
		return new CellRangeAddress(range.getFirstRow(), range.getLastRow(), range.getFirstColumn(), range.getLastColumn());
	}

	public void addMergedRegion(CellRangeAddress range) {
		merges = null;
		sheet.addMergedRegion(new org.apache.poi.ss.util.CellRangeAddress(range.getFirstRow(), range.getLastRow(),
				range.getFirstColumn(), range.getLastColumn()));
	}

	/** The sheet's drawing (pictures and shapes); null when it has none. */
	public HSSFPatriarch getDrawingPatriarch() {
		if (patriarch == null) {
			org.apache.poi.hssf.usermodel.HSSFPatriarch poi = sheet.getDrawingPatriarch();
			if (poi != null) {
				patriarch = new HSSFPatriarch(workbook, poi);
			}
		}
		return patriarch;
	}

	public HSSFPatriarch createDrawingPatriarch() {
		if (getDrawingPatriarch() == null) {
			patriarch = new HSSFPatriarch(workbook, null);
		}
		return patriarch;
	}

	/** The charts placed on this sheet by the loader, in the order of their shapes. */
	public ArrayList<HSSFChart2> getCharts() {
		return charts;
	}

	public HSSFChart2 getChart(int index) {
		return charts.get(index);
	}

	public void addChart(HSSFChart2 chart) {
		charts.add(chart);
	}

	/** The relationship id a loader gave the sheet (the workbook part's r:id). */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setGridVisible(boolean visible) {
		sheet.setDisplayGridlines(visible);
	}

	public void setGridsPrinted(boolean printed) {
		sheet.setPrintGridlines(printed);
	}

	public void setDefaultColumnWidth(int width) {
		sheet.setDefaultColumnWidth(width);
	}

	public void setDefaultRowHeightInPoints(float height) {
		sheet.setDefaultRowHeightInPoints(height);
	}

	/** Whether the sheet is a chart sheet (a chart and no cells). */
	public boolean isChartSheet() {
		return chartSheet;
	}

	public void setChartSheet(boolean chartSheet) {
		this.chartSheet = chartSheet;
	}

	public void createFreezePane(int colSplit, int rowSplit, int leftmostColumn, int topRow) {
		sheet.createFreezePane(colSplit, rowSplit, leftmostColumn, topRow);
	}

	/** Adds a merged region read from a file without checking it against the others. */
	public void addMergedRegionWithoutInit(CellRangeAddress range) {
		sheet.addMergedRegionUnsafe(new org.apache.poi.ss.util.CellRangeAddress(range.getFirstRow(),
				range.getLastRow(), range.getFirstColumn(), range.getLastColumn()));
	}
}
