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

	/**
	 * Splits "Sheet1!$B$3" into the sheet name (null if none), the column part and the row part,
	 * each keeping its '$'.
	 */
	public static String[] separateRefParts(String reference) {
		String sheet = null;
		String cell = reference;
		int bang = reference.lastIndexOf('!');
		if (bang >= 0) {
			sheet = reference.substring(0, bang);
			cell = reference.substring(bang + 1);
		}
		int i = 0;
		if (i < cell.length() && cell.charAt(i) == '$') {
			i++;
		}
		while (i < cell.length() && Character.isLetter(cell.charAt(i))) {
			i++;
		}
		return new String[] { sheet, cell.substring(0, i), cell.substring(i) };
	}

	public static int convertColStringToIndex(String ref) {
		return org.apache.poi.ss.util.CellReference.convertColStringToIndex(ref);
	}

	public static String convertNumToColString(int col) {
		return org.apache.poi.ss.util.CellReference.convertNumToColString(col);
	}
}
