/*
 * Parses the math-namespace val attribute into an int; without it val stays 0.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A small integer value (-2 to 2).
 */
public class CT_Integer2 extends ElementRecord {

	public int val = 0;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");
		if (value != null) {
			// Text that is not an integer, such as "1.5", makes Integer.parseInt throw
			// NumberFormatException out of setAttributes.
			this.val = Integer.parseInt(value);
		}
	}
}
