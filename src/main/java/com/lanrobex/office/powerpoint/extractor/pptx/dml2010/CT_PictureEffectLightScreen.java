/*
 * Reads trans and gridSize for the light screen effect, and both ints stay 0 when their attributes
 * are missing.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The artistic light screen effect.
 */
public class CT_PictureEffectLightScreen extends ElementRecord {

	public int trans = 0;
	public int gridSize = 0;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "trans");
		if (value != null) {
			this.trans = Integer.parseInt(value);
		}
		value = attributes.getValue("", "gridSize");
		// A non-integer gridSize throws NumberFormatException after trans has already been stored.
		if (value != null) {
			this.gridSize = Integer.parseInt(value);
		}
	}
}
