package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A point of a motion or scale animation, in thousandths of a percent.
 */
public class CT_TLPoint extends ElementRecord {

	public int x = 0;
	public int y = 0;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "x");
		if (value != null) {
			this.x = Integer.parseInt(value);
		}
		value = attributes.getValue("", "y");
		if (value != null) {
			this.y = Integer.parseInt(value);
		}
	}
}
