package com.lanrobex.sdk.view.poi.ss.util;

/**
 * An A1-style cell reference; hands on to the served POI's parser.
 */
public class CellReference {

	private final org.apache.poi.ss.util.CellReference ref;

	public CellReference(String cellRef) {
		ref = new org.apache.poi.ss.util.CellReference(cellRef);
	}

	public CellReference(int row, int col) {
		ref = new org.apache.poi.ss.util.CellReference(row, col);
	}

	public int getRow() {
		return ref.getRow();
	}

	public short getCol() {
		return ref.getCol();
	}

	public String getSheetName() {
		return ref.getSheetName();
	}

	public String formatAsString() {
		return ref.formatAsString();
	}

	public static int convertColStringToIndex(String ref) {
		return org.apache.poi.ss.util.CellReference.convertColStringToIndex(ref);
	}

	public static String convertNumToColString(int col) {
		return org.apache.poi.ss.util.CellReference.convertNumToColString(col);
	}
}
