package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Removes a picture's background: the kept rectangle in thousandths of a percent; the marks are read as unknown.
 */
public class CT_PictureEffectBackgroundRemoval extends ElementRecord {

	public int t = 0;
	public int b = 0;
	public int l = 0;
	public int r = 0;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "t");
		if (value != null) {
			this.t = Integer.parseInt(value);
		}
		value = attributes.getValue("", "b");
		if (value != null) {
			this.b = Integer.parseInt(value);
		}
		value = attributes.getValue("", "l");
		if (value != null) {
			this.l = Integer.parseInt(value);
		}
		value = attributes.getValue("", "r");
		if (value != null) {
			this.r = Integer.parseInt(value);
		}
	}
}
