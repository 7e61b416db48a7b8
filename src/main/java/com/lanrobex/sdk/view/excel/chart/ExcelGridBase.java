/*
 * Grid that turns axis values into text with a workbook number format. The format comes either
 * from a built-in index, whose string is looked up in the workbook, or from a custom format
 * string. getValue then asks the HSSFDataFormatter for a Format built from the value, the index
 * and that string.
 */
package com.lanrobex.sdk.view.excel.chart;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFDataFormat;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFDataFormatter;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

import java.text.Format;

public class ExcelGridBase extends GridBase  {
	public ExcelGridBase(HSSFWorkbook workbook) {
		super();
		m_workbook = workbook;
	}

	public HSSFDataFormatter getDataFormatter() {
		return m_dataFormatter;
	}

	@Override
	public String getValue(double value) {
		String str = null;
		// Index 0xFFFF means no workbook format, so the base grid's text is used.
		if (m_formatIndex != 0xFFFF) {
			Format f = m_dataFormatter.getFormat(value, m_formatIndex, m_format);
			if (f != null) {
				str = f.format(new Double(value));
			} else {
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
			str = df.getFormat((short) m_formatIndex);
			m_format = new String(str);
		} else {
			// The sentinel index gets the string "General".
			m_format = new String("General");
		}
	}

	public void setFormat(String sFormat) {
		m_format = null;
		if (sFormat != null) {
			// A custom string forces index 0 so getValue goes through the formatter; a null string
			// clears m_format and keeps the old index.
			m_formatIndex = 0;
			m_format = new String(sFormat);
		}
	}

	protected String m_format;
	HSSFDataFormatter m_dataFormatter = new HSSFDataFormatter();
	protected int	m_formatIndex			= 0;
	protected HSSFWorkbook	m_workbook;
}
