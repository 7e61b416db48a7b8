package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A transition that runs from a side (push, wipe); dir defaults to "l".
 */
public class CT_SideDirectionTransition extends ElementRecord {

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
