package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.wio.docmodel.properties.CellProperties;
import com.lanrobex.office.wio.docmodel.properties.TableProperties;
import com.lanrobex.office.wio.docmodel.properties.TableRowProperties;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A table being read from a .doc text, at a nesting level: its properties, the current row's
 * properties, the properties of the row's cells (from the row's table properties, TAP) and the
 * cell being read.
 */
public class DocTable {

	public int _level;

	public TableProperties _tableProps = new TableProperties();

	public TableRowProperties _rowProps = new TableRowProperties();

	private List<CellProperties> cells = new ArrayList<CellProperties>();

	private int currentCell;

	public TableProperties tableProps() {
		return _tableProps;
	}

	public TableRowProperties rowProps() {
		return _rowProps;
	}

	/**
	 * The properties of cell index of the row, made as needed.
	 */
	public CellProperties cellProps(int index) {
		while (cells.size() <= index) {
			cells.add(new CellProperties());
		}
		return cells.get(index);
	}

	public int getCellsCount() {
		return cells.size();
	}

	/**
	 * Whether [first, last) is a range of the row's cells.
	 */
	public boolean checkCellRange(int first, int last) {
		return first >= 0 && first <= last && last <= cells.size();
	}

	/**
	 * Replaces the row's cells by count new ones.
	 */
	public void createCells(int count) {
		cells = new ArrayList<CellProperties>(count);
		for (int i = 0; i < count; i++) {
			cells.add(new CellProperties());
		}
	}

	/**
	 * Inserts count cells of the given width (twips) before cell index.
	 */
	public void insertCells(int index, int count, int width) {
		int at = Math.max(0, Math.min(index, cells.size()));
		for (int i = 0; i < count; i++) {
			CellProperties cell = new CellProperties();
			cell.setGridWidth(width);
			cell.setProperty(503, new WidthProperty(2, width));
			cells.add(at + i, cell);
		}
	}

	/**
	 * Gives each cell without a preferred width (503) the width of its place in the grid.
	 */
	public void updateCellsProperties() {
		for (CellProperties cell : cells) {
			if (cell.getProperty(503) == null && cell.getGridWidth() > 0) {
				cell.setProperty(503, new WidthProperty(2, cell.getGridWidth()));
			}
		}
	}

	public CellProperties getCurrentCellProperties() {
		return cellProps(currentCell);
	}

	/**
	 * The cell mark was read: the next cell begins.
	 */
	public void appendNewCell() {
		currentCell++;
	}

	/**
	 * The row mark follows the last cell's mark: the cell begun by that mark is none.
	 */
	public void deleteLastCell() {
		if (currentCell > 0) {
			currentCell--;
		}
	}

	/**
	 * The row ended: the next row begins at its first cell, with properties of its own.
	 */
	public void endRow() {
		currentCell = 0;
		_rowProps = new TableRowProperties();
	}
}
