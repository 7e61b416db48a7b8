/*
 * Keeps the zoom kind in val as text and parses percent as a decimal long, which stays 100 when
 * absent.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The zoom of a document view.
 */
public class CT_Zoom extends ElementRecord {

	public String val;
	public long percent = 100L;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		if (value != null) {
			this.val = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "percent");
		// "75" gives 75. Text such as "75%" throws NumberFormatException.
		if (value != null) {
			this.percent = Long.parseLong(value);
		}
	}
}
