/*
 * Reads trans and numberOfShades for the cutout effect, and keeps each field's initial value when
 * its attribute is missing.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The artistic cutout effect.
 */
public class CT_PictureEffectCutout extends ElementRecord {

	public int trans = 0;
	/**
	 * Starts at 1 rather than 0, so an absent numberOfShades yields 1.
	 */
	public int numberOfShades = 1;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "trans");
		if (value != null) {
			this.trans = Integer.parseInt(value);
		}
		value = attributes.getValue("", "numberOfShades");
		if (value != null) {
			this.numberOfShades = Integer.parseInt(value);
		}
	}
}
