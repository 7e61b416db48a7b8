/*
 * Stores the math-namespace val attribute as raw text, with no check against a list of locations;
 * an element without it leaves val null.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Where the limits of an n-ary operator go.
 */
public class CT_LimLoc extends ElementRecord {

	public String val;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");
		if (value != null) {
			this.val = value;
		}
	}
}
