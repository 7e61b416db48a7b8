/*
 * Reads one attribute, colorTemp, into an int in kelvin.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The colour temperature of a picture, in kelvin.
 */
public class CT_PictureEffectColorTemperature extends ElementRecord {

	/**
	 * Defaults to 6500 when colorTemp is absent. A present value replaces it with no range check.
	 */
	public int colorTemp = 6500;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "colorTemp");
		if (value != null) {
			this.colorTemp = Integer.parseInt(value);
		}
	}
}
