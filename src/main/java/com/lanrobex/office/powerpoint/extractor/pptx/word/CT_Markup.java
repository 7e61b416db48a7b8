/*
 * Parses the id attribute as a decimal long; without it id is 0, and a non-numeric id makes
 * Long.parseLong throw NumberFormatException out of setAttributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The end of a custom XML range, by id.
 */
public class CT_Markup extends ElementRecord {

	public long id;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id");
		if (value != null) {
			this.id = Long.parseLong(value);
		}
	}
}
