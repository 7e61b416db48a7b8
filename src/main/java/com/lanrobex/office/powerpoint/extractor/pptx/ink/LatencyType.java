/*
 * Reads the unprefixed value attribute as a double; without it the value stays 0.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The latency of an ink source, in milliseconds.
 */
public class LatencyType extends ElementRecord {

	public double value = 0;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "value");
		if (value != null) {
			// this. is needed because the local String value hides the double field.
			this.value = Double.parseDouble(value);
		}
	}
}
