/*
 * Reads trans and smoothness for the plastic wrap effect, and parses each only when its attribute
 * is present.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The artistic plastic wrap effect.
 */
public class CT_PictureEffectPlasticWrap extends ElementRecord {

	public int trans = 0;
	/**
	 * Starts at 5, so an element that gives only trans still yields smoothness 5.
	 */
	public int smoothness = 5;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "trans");
		if (value != null) {
			this.trans = Integer.parseInt(value);
		}
		value = attributes.getValue("", "smoothness");
		if (value != null) {
			this.smoothness = Integer.parseInt(value);
		}
	}
}
