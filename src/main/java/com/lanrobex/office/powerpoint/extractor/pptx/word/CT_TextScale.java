/*
 * Parses the val attribute as a decimal int, the character width in percent.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The width of a run's characters, in percent.
 */
public class CT_TextScale extends ElementRecord {

	/**
	 * 100 is kept when the attribute is absent.
	 */
	public int val = 100;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		// "150" gives 150. Text such as "150%" makes Integer.parseInt throw NumberFormatException.
		if (value != null) {
			this.val = Integer.parseInt(value);
		}
	}
}
