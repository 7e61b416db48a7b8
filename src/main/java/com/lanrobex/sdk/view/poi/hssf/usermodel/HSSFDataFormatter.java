package com.lanrobex.sdk.view.poi.hssf.usermodel;

import org.apache.poi.ss.usermodel.DataFormatter;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * Formats a numeric cell's value as its number format shows it; hands on to the served POI's
 * formatter.
 */
public class HSSFDataFormatter {

	private final DataFormatter formatter = new DataFormatter(Locale.getDefault());

	public String getFormattedNumberString(HSSFCell cell) {
		return formatter.formatCellValue(cell.poi());
	}

	public String getFormattedDateString(HSSFCell cell) {
		return formatter.formatCellValue(cell.poi());
	}

	/** The java.text format for a value under the given format index and pattern, or null. */
	public Format getFormat(double value, final int formatIndex, final String formatString) {
		if (formatString == null) {
			return null;
		}
		return new Format() {
			@Override
			public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
				return toAppendTo.append(
						formatter.formatRawCellContents(((Number) obj).doubleValue(), formatIndex, formatString));
			}

			@Override
			public Object parseObject(String source, ParsePosition pos) {
				return null;
			}
		};
	}

	public String formatRawCellContents(double value, int formatIndex, String formatString) {
		return formatter.formatRawCellContents(value, formatIndex, formatString);
	}
}
