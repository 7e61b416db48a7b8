/*
 * Reads an index range from the st and end attributes with no namespace, each parsed as a long.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A range of indexes (slides, paragraphs or characters), first and last included.
 */
public class CT_IndexRange extends ElementRecord {

	/**
	 * Both bounds stay 0 when absent, so a range with neither reads as index 0 to 0.
	 */
	public long st;
	public long end;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "st");
		if (value != null) {
			this.st = Long.parseLong(value);
		}
		value = attributes.getValue("", "end");
		if (value != null) {
			this.end = Long.parseLong(value);
		}
	}
}
