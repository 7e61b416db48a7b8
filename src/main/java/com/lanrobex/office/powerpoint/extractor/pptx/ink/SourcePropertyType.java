/*
 * Copies the unprefixed name, value and units attributes as raw strings; each absent attribute
 * leaves its field null, and value is not parsed into a number.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A named property of an ink source.
 */
public class SourcePropertyType extends ElementRecord {

	public String name;
	public String value;
	public String units;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "name");
		if (value != null) {
			this.name = value;
		}
		value = attributes.getValue("", "value");
		if (value != null) {
			// this. is needed because the local value hides the field.
			this.value = value;
		}
		value = attributes.getValue("", "units");
		if (value != null) {
			this.units = value;
		}
	}
}
