package com.lanrobex.sdk.view.poi.hssf.usermodel;

import org.apache.poi.ss.usermodel.DateUtil;

/**
 * Whether a numeric cell shows a date; hands on to the served POI.
 */
public final class HSSFDateUtil {

	private HSSFDateUtil() {
	}

	public static boolean isCellDateFormatted(HSSFCell cell) {
		return cell != null && DateUtil.isCellDateFormatted(cell.poi());
	}
}
