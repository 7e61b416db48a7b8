/*
 * Parses the val attribute as an int; without it the field stays 0.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * An integer animation value.
 */
public class CT_TLAnimVariantIntegerVal extends ElementRecord {

	public int val = 0;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "val");
		if (value != null) {
			// Text outside the int range, such as "3000000000", or non-numeric text throws
			// NumberFormatException, which reaches the caller.
			this.val = Integer.parseInt(value);
		}
	}
}
