/*
 * Parses a single val attribute as a long number of pixels. When the attribute is absent val stays
 * 0, and non-numeric text throws NumberFormatException out of setAttributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A measure in pixels.
 */
public class CT_PixelsMeasure extends ElementRecord {

	public long val = 0L;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		if (value != null) {
			this.val = Long.parseLong(value);
		}
	}
}
