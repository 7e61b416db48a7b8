/*
 * Parses the val attribute as a float; without it the field stays 0.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A floating-point animation value.
 */
public class CT_TLAnimVariantFloatVal extends ElementRecord {

	public float val = 0f;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "val");
		if (value != null) {
			// Float.parseFloat also accepts forms like "1.5e3" or "NaN"; non-numeric text throws
			// NumberFormatException out of this method.
			this.val = Float.parseFloat(value);
		}
	}
}
