package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.wio.docmodel.properties.ElementProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * A table of the document model being written to a .doc text: where its current cell, row and
 * the table end (-1 while unknown), its properties, and the properties of the cells of the current
 * row read so far.
 */
public class OOTable {

	public int _nextCellEnd = -1;

	public int _nextRowEnd = -1;

	public int _tableEnd = -1;

	public ElementProperties _tableProps;

	public ElementProperties _rowProps;

	private final List<ElementProperties> cells = new ArrayList<ElementProperties>();

	public void appendCell(ElementProperties cellProps) {
		cells.add(cellProps);
	}

	public List<ElementProperties> getCells() {
		return cells;
	}

	public int getCellsCount() {
		return cells.size();
	}

	public void clearCells() {
		cells.clear();
	}
}
