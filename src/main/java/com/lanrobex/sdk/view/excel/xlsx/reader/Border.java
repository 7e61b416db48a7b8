package com.lanrobex.sdk.view.excel.xlsx.reader;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCellStyle;

/**
 * A border of the styles part: the line style (an HSSFCellStyle border code) and palette colour
 * of each side.
 */
public class Border {
	public short left = HSSFCellStyle.BORDER_NONE;
	public short right = HSSFCellStyle.BORDER_NONE;
	public short top = HSSFCellStyle.BORDER_NONE;
	public short bottom = HSSFCellStyle.BORDER_NONE;
	public short leftColor = 64;
	public short rightColor = 64;
	public short topColor = 64;
	public short bottomColor = 64;

	public void setToStyle(HSSFCellStyle style) {
		style.setBorderLeft(left);
		style.setBorderRight(right);
		style.setBorderTop(top);
		style.setBorderBottom(bottom);
		style.setLeftBorderColor(leftColor);
		style.setRightBorderColor(rightColor);
		style.setTopBorderColor(topColor);
		style.setBottomBorderColor(bottomColor);
	}
}
