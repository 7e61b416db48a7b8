/*
 * Reads the r, g and b offsets of a colour animation as ints, each on its own; any channel whose
 * attribute is absent stays 0.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A colour animation by an RGB offset, each channel in thousandths of a percent.
 */
public class CT_TLByRgbColorTransform extends ElementRecord {

	public int r = 0;
	public int g = 0;
	public int b = 0;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "r");
		if (value != null) {
			// A value such as "-20000" parses to a negative offset; non-integer text throws
			// NumberFormatException, and the channels after it are then left unread.
			this.r = Integer.parseInt(value);
		}
		value = attributes.getValue("", "g");
		if (value != null) {
			this.g = Integer.parseInt(value);
		}
		value = attributes.getValue("", "b");
		if (value != null) {
			this.b = Integer.parseInt(value);
		}
	}
}
