/*
 * Reads the thruBlk flag of a transition element; when the attribute is absent the field keeps
 * false.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A transition that may pass through black (cut, fade).
 */
public class CT_OptionalBlackTransition extends ElementRecord {

	public boolean thruBlk = false;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "thruBlk");
		if (value != null) {
			// Case-sensitive match: only "true", "1" or "on" give true, so "TRUE" or "yes" read as
			// false.
			this.thruBlk = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
	}
}
