/*
 * Reads a section's column settings from the WordprocessingML main namespace, starting from
 * defaults that stay in place when an attribute is absent.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The text columns of a section; the columns of unequal width are read as unknown.
 */
public class CT_Columns extends ElementRecord {

	/**
	 * True by default, so it turns false only when the attribute is present with text other than
	 * "true", "1" or "on", such as "0".
	 */
	public boolean equalWidth = true;
	/**
	 * 720 stays when space is absent; num likewise stays 1 and sep stays false.
	 */
	public long space = 720L;
	public long num = 1L;
	public boolean sep = false;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "equalWidth");
		if (value != null) {
			this.equalWidth = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "space");
		if (value != null) {
			this.space = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "num");
		if (value != null) {
			// No range check: num="0" is stored as 0, and non-numeric text makes Long.parseLong
			// throw NumberFormatException.
			this.num = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "sep");
		if (value != null) {
			this.sep = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
	}
}
