/*
 * Reads the val attribute of a boolean animation value into a field that stays false when the
 * attribute is missing.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A boolean animation value.
 */
public class CT_TLAnimVariantBooleanVal extends ElementRecord {

	public boolean val = false;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "val");
		if (value != null) {
			// Matched case-sensitively against "true", "1" and "on"; "false", "0" or any other
			// text give false.
			this.val = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
	}
}
