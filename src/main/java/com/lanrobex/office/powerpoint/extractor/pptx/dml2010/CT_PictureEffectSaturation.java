package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The colour saturation of a picture, in thousandths of a percent.
 */
public class CT_PictureEffectSaturation extends ElementRecord {

	public int sat = 100000;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "sat");
		if (value != null) {
			this.sat = Integer.parseInt(value);
		}
	}
}
