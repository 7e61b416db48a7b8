/*
 * Copies the unprefixed source, target, column and variable attributes into the same-named fields
 * as raw strings, with no parsing or checking; each absent attribute leaves its field null.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A binding of a mapping's source or target channel.
 */
public class BindType extends ElementRecord {

	public String source;
	public String target;
	public String column;
	public String variable;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		// Only attributes with no namespace are read, so a prefixed source attribute is not picked
		// up.
		value = attributes.getValue("", "source");
		if (value != null) {
			this.source = value;
		}
		value = attributes.getValue("", "target");
		if (value != null) {
			this.target = value;
		}
		value = attributes.getValue("", "column");
		if (value != null) {
			this.column = value;
		}
		value = attributes.getValue("", "variable");
		if (value != null) {
			this.variable = value;
		}
	}
}
