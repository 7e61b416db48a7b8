/*
 * Lets a caller pick one conditional part of a TableStyle by a numeric code and then fetch its
 * TableFormat, creating that format on the style when it is absent. The code is stored by
 * setCondition and read by each later getTableFormat call, so the call order matters. The style
 * passed to the constructor is changed in place whenever a missing format is created.
 */
package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.wio.docmodel.style.TableStyle;
import com.lanrobex.office.wio.docmodel.style.TableStyle.TableFormat;

public class DocTableStyle {
	private TableStyle _style;
	/**
	 * Starts at 0, so until setCondition is called, getTableFormat returns the whole-table format.
	 */
	private int _condition;

	public DocTableStyle(TableStyle style) {
		_style = style;
	}

	// Returns the format for the current condition, creating it on the style if missing.
	public TableFormat getTableFormat() {
		switch (_condition) {
		// Any code not listed below, including combined values such as 3 or 5, is handled as 0 and
		// returns the whole-table format.
		default:
		case 0: {
			TableFormat tf = _style.getWholeTableFormat();
			if (tf == null) {
				tf = new TableFormat();
				_style.setWholeTableFormat(tf);
			}
			return tf;
		}
		case 1: {
			TableFormat tf = _style.getFirstRowFormat();
			if (tf == null) {
				tf = new TableFormat();
				_style.setFirstRowFormat(tf);
			}
			return tf;
		}
		case 4: {
			TableFormat tf = _style.getFirstColumnFormat();
			if (tf == null) {
				tf = new TableFormat();
				_style.setFirstColumnFormat(tf);
			}
			return tf;
		}
		case 2: {
			TableFormat tf = _style.getLastRowFormat();
			if (tf == null) {
				tf = new TableFormat();
				_style.setLastRowFormat(tf);
			}
			return tf;
		}
		case 8: {
			TableFormat tf = _style.getLastColumnFormat();
			if (tf == null) {
				tf = new TableFormat();
				_style.setLastColumnFormat(tf);
			}
			return tf;
		}
		case 16: {
			TableFormat tf = _style.getOddColumnBandingFormat();
			if (tf == null) {
				tf = new TableFormat();
				_style.setOddColumnBandingFormat(tf);
			}
			return tf;
		}
		case 32: {
			TableFormat tf = _style.getEvenColumnBandingFormat();
			if (tf == null) {
				tf = new TableFormat();
				_style.setEvenColumnBandingFormat(tf);
			}
			return tf;
		}
		case 64: {
			TableFormat tf = _style.getOddRowBandingFormat();
			if (tf == null) {
				tf = new TableFormat();
				_style.setOddRowBandingFormat(tf);
			}
			return tf;
		}
		case 128: {
			TableFormat tf = _style.getEvenRowBandingFormat();
			if (tf == null) {
				tf = new TableFormat();
				_style.setEvenRowBandingFormat(tf);
			}
			return tf;
		}
		// The codes 256, 512, 1024 and 2048 select cell format indices 0, 1, 2 and 3 of the style.
		case 256: {
			TableFormat tf = _style.getCellFormat(0);
			if (tf == null) {
				tf = new TableFormat();
				_style.setCellFormat(0, tf);
			}
			return tf;
		}
		case 512: {
			TableFormat tf = _style.getCellFormat(1);
			if (tf == null) {
				tf = new TableFormat();
				_style.setCellFormat(1, tf);
			}
			return tf;
		}
		case 1024: {
			TableFormat tf = _style.getCellFormat(2);
			if (tf == null) {
				tf = new TableFormat();
				_style.setCellFormat(2, tf);
			}
			return tf;
		}
		case 2048: {
			TableFormat tf = _style.getCellFormat(3);
			if (tf == null) {
				tf = new TableFormat();
				_style.setCellFormat(3, tf);
			}
			return tf;
		}

		}
	}

	public TableStyle getTableStyle() {
		return _style;
	}

	/**
	 * Creates no format; it only changes which slot the next getTableFormat call reads or fills.
	 */
	public void setCondition(int condition) {
		_condition = condition;
	}
}
