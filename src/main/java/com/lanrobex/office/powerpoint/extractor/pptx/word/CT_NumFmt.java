/*
 * Reads a number format's val and its optional custom format string, both as raw text.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A number format, with its custom format.
 */
public class CT_NumFmt extends ElementRecord {

	public String val;
	public String format;

	/**
	 * The two lookups are independent, so format may be set while val stays null, and neither is
	 * checked against the other.
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		if (value != null) {
			this.val = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "format");
		if (value != null) {
			this.format = value;
		}
	}
}
