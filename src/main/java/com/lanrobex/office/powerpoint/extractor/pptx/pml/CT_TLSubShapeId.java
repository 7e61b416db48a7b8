package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * An animation target that is a part of a shape, by its sub-shape id.
 */
public class CT_TLSubShapeId extends ElementRecord {

	public String spid;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "spid");
		if (value != null) {
			this.spid = value;
		}
	}
}
