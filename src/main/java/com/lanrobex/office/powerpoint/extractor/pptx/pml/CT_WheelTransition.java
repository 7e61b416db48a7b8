/*
 * Reads the spokes count of a wheel transition as a long, defaulting to 4 when the attribute is
 * absent.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A wheel transition with its number of spokes.
 */
public class CT_WheelTransition extends ElementRecord {

	public long spokes = 4L;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "spokes");
		if (value != null) {
			// A value like "0" or "-3" is stored as given; non-numeric text throws
			// NumberFormatException.
			this.spokes = Long.parseLong(value);
		}
	}
}
