package com.lanrobex.sdk.view.poi.hssf.usermodel;

/**
 * The workbook's number format table; hands on to the served POI.
 */
public class HSSFDataFormat {

	private final org.apache.poi.hssf.usermodel.HSSFDataFormat format;

	public HSSFDataFormat(HSSFWorkbook workbook) {
		format = workbook.poi().createDataFormat();
	}

	public String getFormat(short index) {
		return format.getFormat(index);
	}

	public short getFormat(String pattern) {
		return format.getFormat(pattern);
	}
}
