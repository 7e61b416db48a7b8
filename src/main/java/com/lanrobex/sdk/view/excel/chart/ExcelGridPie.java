/*
 * Pie grid that formats its values the same way as ExcelGridBase. A format index or custom string
 * chosen through setFormat drives the Format that getValue requests from HSSFDataFormatter.
 */
package com.lanrobex.sdk.view.excel.chart;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFDataFormat;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFDataFormatter;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

import java.text.Format;

public class ExcelGridPie extends GridBasePie {

	public ExcelGridPie(HSSFWorkbook workbook) {
		m_workbook = workbook;
	}

	public HSSFDataFormatter getDataFormatter() {
		return m_dataFormatter;
	}

	@Override
	public String getValue(double value) {
		String str = null;
		// With index 0xFFFF the pie base class produces the text instead of the formatter.
		if (m_formatIndex != 0xFFFF) {
			Format f = m_dataFormatter.getFormat(value, m_formatIndex, m_format);
			if (f != null) {
				str = f.format(new Double(value));
			} else {
				// No matching Format falls back to plain double text.
				str = String.valueOf(value);
			}
		} else {
			str = super.getValue(value);
		}
		return str;
	}


	public void setFormat(int index) {
		String str = null;
		m_formatIndex = index;
		HSSFDataFormat df = new HSSFDataFormat(m_workbook.getWorkbook());
		if (m_formatIndex != 0xFFFF) {
			// The index is narrowed to short for the workbook lookup of its format string.
			str = df.getFormat((short) m_formatIndex);
			m_format = new String(str);
		} else {
			m_format = new String("General");
		}
	}

	public void setFormat(String sFormat) {
		m_format = null;
		if (sFormat != null) {
			// Index 0 routes getValue through the custom string; passing null leaves m_format null
			// and the index unchanged.
			m_formatIndex = 0;
			m_format = new String(sFormat);
		}
	}

	protected String m_format;
	HSSFDataFormatter m_dataFormatter = new HSSFDataFormatter();
	protected int	m_formatIndex			= 0;
	protected HSSFWorkbook	m_workbook;
}
