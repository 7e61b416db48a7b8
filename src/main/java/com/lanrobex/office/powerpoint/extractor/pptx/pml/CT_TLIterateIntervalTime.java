/*
 * Keeps the val attribute as raw text, so a number of milliseconds and a word both fit; nothing
 * here parses or checks it.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The interval between iterations of an animation: milliseconds or "indefinite".
 */
public class CT_TLIterateIntervalTime extends ElementRecord {

	/**
	 * Null when the element has no val attribute.
	 */
	public String val;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "val");
		if (value != null) {
			this.val = value;
		}
	}
}
