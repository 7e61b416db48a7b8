package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A transition that runs from a corner (strips); dir defaults to "lu".
 */
public class CT_CornerDirectionTransition extends ElementRecord {

	public String dir = "lu";

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "dir");
		if (value != null) {
			this.dir = value;
		}
	}
}
