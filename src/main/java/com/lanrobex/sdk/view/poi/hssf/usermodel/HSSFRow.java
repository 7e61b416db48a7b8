package com.lanrobex.sdk.view.poi.hssf.usermodel;

import org.apache.poi.ss.usermodel.Cell;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A row of an {@link HSSFSheet}; hands on to the served POI's row.
 */
public class HSSFRow implements Iterable<HSSFCell> {

	private final HSSFSheet sheet;
	private final org.apache.poi.hssf.usermodel.HSSFRow row;
	private final Map<Integer, HSSFCell> cells = new HashMap<Integer, HSSFCell>();

	HSSFRow(HSSFSheet sheet, org.apache.poi.hssf.usermodel.HSSFRow row) {
		this.sheet = sheet;
		this.row = row;
	}

	public HSSFSheet getSheet() {
		return sheet;
	}

	public int getRowNum() {
		return row.getRowNum();
	}

	public HSSFCell getCell(int column) {
		HSSFCell cell = cells.get(column);
		if (cell == null) {
			org.apache.poi.hssf.usermodel.HSSFCell poiCell = row.getCell(column);
			if (poiCell == null) {
				return null;
			}
			cell = new HSSFCell(sheet, poiCell);
			cells.put(column, cell);
		}
		return cell;
	}

	public HSSFCell createCell(int column) {
		HSSFCell cell = new HSSFCell(sheet, row.createCell(column));
		cells.put(column, cell);
		return cell;
	}

	public Iterator<HSSFCell> cellIterator() {
		final Iterator<Cell> it = row.cellIterator();
		return new Iterator<HSSFCell>() {
			@Override
			public boolean hasNext() {
				return it.hasNext();
			}

			@Override
			public HSSFCell next() {
				return getCell(it.next().getColumnIndex());
			}
		};
	}

	@Override
	public Iterator<HSSFCell> iterator() {
		return cellIterator();
	}

	public short getFirstCellNum() {
		return row.getFirstCellNum();
	}

	/** One past the last cell's column, as in POI (-1 when the row has no cells). */
	public short getLastCellNum() {
		return row.getLastCellNum();
	}

	/** The row's height in twips. */
	public short getHeight() {
		return row.getHeight();
	}

	public void setHeight(short height) {
		row.setHeight(height);
	}

	public boolean getZeroHeight() {
		return row.getZeroHeight();
	}

	/** The style the row gives its empty cells; null when it sets none. */
	public HSSFCellStyle getRowStyle() {
		return row.isFormatted() ? sheet.getWorkbook().style(row.getRowStyle()) : null;
	}

	public float getHeightInPoints() {
		return row.getHeightInPoints();
	}

	public void setHeightInPoints(float height) {
		row.setHeightInPoints(height);
	}

	public void setZeroHeight(boolean zeroHeight) {
		row.setZeroHeight(zeroHeight);
	}

	public void setRowStyle(HSSFCellStyle style) {
		row.setRowStyle(style.poi());
	}
}
