package com.lanrobex.sdk.view.poi.hssf.usermodel;

/**
 * The workbook's number format table; hands on to the served POI.
 */
public class HSSFDataFormat {

	private final org.apache.poi.hssf.usermodel.HSSFDataFormat format;

	private final HSSFWorkbook workbook;

	public HSSFDataFormat(HSSFWorkbook workbook) {
		this.workbook = workbook;
		format = workbook.poi().createDataFormat();
	}

	public String getFormat(short index) {
		return format.getFormat(index);
	}

	public short getFormat(String pattern) {
		return format.getFormat(pattern);
	}

	/** Registers a format that a file numbers with its own id; styles then name it by that id. */
	public void addFormat(int id, String formatCode) {
		workbook.addFormat(id, format.getFormat(formatCode));
	}
}
