package com.lanrobex.office.powerpoint.extractor.pptx.pml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The time trimmed from the start and the end of a media clip.
 */
public class CT_MediaTrim extends ElementRecord {

	public String st = "0";
	public String end = "0";

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "st");
		if (value != null) {
			this.st = value;
		}
		value = attributes.getValue("", "end");
		if (value != null) {
			this.end = value;
		}
	}
}
