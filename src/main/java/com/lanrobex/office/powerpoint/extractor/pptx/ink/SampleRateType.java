/*
 * Reads the unprefixed uniform and value attributes, keeping true and 0 when they are absent.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The sample rate of an ink source, and whether it is uniform.
 */
public class SampleRateType extends ElementRecord {

	public boolean uniform = true;
	public double value = 0;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "uniform");
		if (value != null) {
			// The match is case-sensitive: "true", "1" or "on" give true, and any other text, such
			// as "TRUE" or "0", gives false.
			this.uniform = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
		value = attributes.getValue("", "value");
		if (value != null) {
			this.value = Double.parseDouble(value);
		}
	}
}
