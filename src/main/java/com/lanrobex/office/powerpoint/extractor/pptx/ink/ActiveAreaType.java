/*
 * Fills the public fields from the unprefixed attributes of one element; an absent attribute
 * leaves its field as initialised, so size and units stay null and height and width stay 0.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The active area of an ink source (a pen tablet): its size name and dimensions.
 */
public class ActiveAreaType extends ElementRecord {

	public String size;
	public double height = 0;
	public double width = 0;
	public String units;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "size");
		if (value != null) {
			this.size = value;
		}
		value = attributes.getValue("", "height");
		if (value != null) {
			// Text that is not a decimal number makes Double.parseDouble throw
			// NumberFormatException, which ends setAttributes unchecked.
			this.height = Double.parseDouble(value);
		}
		value = attributes.getValue("", "width");
		if (value != null) {
			this.width = Double.parseDouble(value);
		}
		value = attributes.getValue("", "units");
		if (value != null) {
			this.units = value;
		}
	}
}
