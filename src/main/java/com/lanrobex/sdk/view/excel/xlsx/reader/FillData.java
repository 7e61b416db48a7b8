package com.lanrobex.sdk.view.excel.xlsx.reader;

/**
 * A fill of the styles part: its pattern (an HSSFCellStyle fill code) and palette colours.
 */
public class FillData {
	public short type = 0;
	public int foreColor = 64;
	public int backColor = 64;
}
