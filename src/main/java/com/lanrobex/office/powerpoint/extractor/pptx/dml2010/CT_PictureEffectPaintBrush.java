/*
 * Reads trans and brushSize for the paint brush effect, and parses each with Integer.parseInt only
 * when present.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The artistic paint brush effect.
 */
public class CT_PictureEffectPaintBrush extends ElementRecord {

	public int trans = 0;
	/**
	 * Defaults to 2 when brushSize is absent, while trans defaults to 0.
	 */
	public int brushSize = 2;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "trans");
		if (value != null) {
			this.trans = Integer.parseInt(value);
		}
		value = attributes.getValue("", "brushSize");
		if (value != null) {
			this.brushSize = Integer.parseInt(value);
		}
	}
}
