/*
 * Parses the first and other tray numbers from WordprocessingML-qualified attributes into longs.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The printer trays of a section.
 */
public class CT_PaperSource extends ElementRecord {

	/**
	 * Both fields default to 0 when their attribute is missing, so tray 0 and no tray cannot be
	 * told apart.
	 */
	public long first;
	public long other;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "first");
		if (value != null) {
			this.first = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "other");
		if (value != null) {
			this.other = Long.parseLong(value);
		}
	}
}
