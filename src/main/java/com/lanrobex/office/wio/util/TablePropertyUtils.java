/*
 * Supplies table cell metrics: fixed margins and borders, width properties read from a document's
 * cell and table properties, and the conversion of those widths into twips. A result of -1 from
 * the width calculations means the width could not be resolved.
 */
package com.lanrobex.office.wio.util;

import com.lanrobex.office.wio.docmodel.ITextDocument;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesType;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.wio.view.bean.BRect;

public class TablePropertyUtils {

	/**
	 * Fills the rect with fixed default cell margins (twips).
	 */
	public static void getCellMargins(int tableIndex, int indexInRow, BRect rect) {
		rect.top = 40;
		rect.left = 40;
		rect.right = 40;
		rect.bottom = 40;

	}

	/**
	 * Fills the rect with fixed default cell borders (twips).
	 */
	public static void getCellBorders(int tableIndex, int indexInRow,BRect rect) {
		rect.top = 20;
		rect.left = 20;
		rect.right = 20;
		rect.bottom = 20;

	}

	public static WidthProperty getCellWidth(ITextDocument doc, int tableIndex, int indexInRow) {
		WidthProperty cellw = (WidthProperty) doc.getLevelPropertiesAt(tableIndex, indexInRow, ElementPropertiesType.cellProperties).getProperty(503);

		return cellw;
	}

	public static WidthProperty getTableWidth(ITextDocument doc, int tableindex, int indexInRow) {
		WidthProperty tablew = (WidthProperty) doc.getLevelPropertiesAt(tableindex, indexInRow, ElementPropertiesType.tableProperties)
				.getProperty(1000);
		return tablew;
	}

	/**
	 * A percent width scales the resolved table width, and the long cast keeps the product from
	 * overflowing. For a table of 9000 twips and a cell value of 2500, the cell gets 9000 * 2500 /
	 * 5000 = 4500. A null cell width, an unknown type or an unresolved table width gives -1.
	 */
	public static int calculateCellWidth(WidthProperty cellw, WidthProperty tablew, int table_width) {
		if (cellw != null) {
			switch (cellw.getType()) {
			// percent, in fiftieths of a percent
			case 1: {
				int twlocal = calculateTableWidth(tablew, table_width);
				if (twlocal >= 0) {
					return (int) ((long) twlocal * cellw.getValue() / 5000L);
				}
				break;
			}
			// twips
			case 2:
				return (int) cellw.getValue();
			// nil
			case 0:
				return 0;
			}
		}
		return -1;
	}

	/**
	 * Auto and percent widths both come from the table_width passed in. A null or unknown type
	 * gives -1, which leaves a percent cell unresolved.
	 */
	private static int calculateTableWidth(WidthProperty tblw, int table_width) {
		if (tblw != null) {
			switch (tblw.getType()) {
			// auto
			case 3:
				return table_width;
			// twips
			case 2:
				return (int) tblw.getValue();
			// percent, in fiftieths of a percent
			case 1: {
				return (int) ((long) table_width * tblw.getValue() / 5000L);
			}
			// nil
			case 0:
				return 0;
			}
		}
		return -1;
	}
}
