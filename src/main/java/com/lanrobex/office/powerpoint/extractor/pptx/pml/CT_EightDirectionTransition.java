package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A transition that runs in one of eight directions (cover, pull); dir defaults to "l".
 */
public class CT_EightDirectionTransition extends ElementRecord {

	public String dir = "l";

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "dir");
		if (value != null) {
			this.dir = value;
		}
	}
}
