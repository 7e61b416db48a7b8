/*
 * Reads brightness and contrast from attributes without a namespace, and each int stays 0 when its
 * attribute is absent.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Brightness and contrast of a picture, in thousandths of a percent.
 */
public class CT_PictureEffectBrightnessContrast extends ElementRecord {

	/**
	 * For example, bright 20000 means 20 percent. Integer.parseInt also accepts a leading minus
	 * sign.
	 */
	public int bright = 0;
	public int contrast = 0;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "bright");
		if (value != null) {
			this.bright = Integer.parseInt(value);
		}
		value = attributes.getValue("", "contrast");
		if (value != null) {
			this.contrast = Integer.parseInt(value);
		}
	}
}
