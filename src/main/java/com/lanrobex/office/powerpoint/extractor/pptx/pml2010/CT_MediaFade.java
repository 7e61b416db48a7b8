package com.lanrobex.office.powerpoint.extractor.pptx.pml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The fade-in and fade-out times of a media clip (ST_TLTime text, such as "1000").
 */
public class CT_MediaFade extends ElementRecord {

	public String in = "0";
	public String out = "0";

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "in");
		if (value != null) {
			this.in = value;
		}
		value = attributes.getValue("", "out");
		if (value != null) {
			this.out = value;
		}
	}
}
