package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sharpens (positive) or softens (negative) a picture, in thousandths of a percent.
 */
public class CT_PictureEffectSharpenSoften extends ElementRecord {

	public int amount = 0;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "amount");
		if (value != null) {
			this.amount = Integer.parseInt(value);
		}
	}
}
