package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The interval between iterations of an animation, as a percentage of its duration.
 */
public class CT_TLIterateIntervalPercentage extends ElementRecord {

	public int val = 0;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "val");
		if (value != null) {
			this.val = Integer.parseInt(value);
		}
	}
}
