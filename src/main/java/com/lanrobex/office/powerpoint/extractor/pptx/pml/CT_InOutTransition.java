package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A transition that zooms in or out; dir defaults to "out".
 */
public class CT_InOutTransition extends ElementRecord {

	public String dir = "out";

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "dir");
		if (value != null) {
			this.dir = value;
		}
	}
}
