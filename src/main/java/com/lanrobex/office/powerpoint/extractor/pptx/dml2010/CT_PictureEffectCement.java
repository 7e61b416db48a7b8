/*
 * Reads the cement effect's trans and crackSpacing attributes, and a missing attribute keeps the
 * field's initial value.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The artistic cement effect.
 */
public class CT_PictureEffectCement extends ElementRecord {

	public int trans = 0;
	/**
	 * Defaults to 35, not 0, when crackSpacing is absent, so an element with no attributes still
	 * yields 35.
	 */
	public int crackSpacing = 35;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "trans");
		if (value != null) {
			this.trans = Integer.parseInt(value);
		}
		value = attributes.getValue("", "crackSpacing");
		if (value != null) {
			this.crackSpacing = Integer.parseInt(value);
		}
	}
}
