package com.lanrobex.sdk.view.poi.hssf.usermodel;

import com.lanrobex.sdk.view.poi.hssf.util.HSSFColor;

/**
 * The workbook's colour palette; hands on to the served POI's palette.
 */
public class HSSFPalette {

	private final org.apache.poi.hssf.usermodel.HSSFPalette palette;

	HSSFPalette(org.apache.poi.hssf.usermodel.HSSFPalette palette) {
		this.palette = palette;
	}

	/** The colour at the index; {@link HSSFColor.AUTOMATIC} for 64, null for an unknown index. */
	public HSSFColor getColor(short index) {
		if (index == HSSFColor.AUTOMATIC.index) {
			return HSSFColor.AUTOMATIC.getInstance();
		}
		org.apache.poi.hssf.util.HSSFColor color = palette.getColor(index);
		if (color == null) {
			return null;
		}
		return new HSSFColor(index, color.getTriplet());
	}

	public HSSFColor findSimilarColor(int red, int green, int blue) {
		org.apache.poi.hssf.util.HSSFColor color = palette.findSimilarColor(red, green, blue);
		return new HSSFColor(color.getIndex(), color.getTriplet());
	}

	public void setColorAtIndex(short index, byte red, byte green, byte blue) {
		palette.setColorAtIndex(index, red, green, blue);
	}
}
