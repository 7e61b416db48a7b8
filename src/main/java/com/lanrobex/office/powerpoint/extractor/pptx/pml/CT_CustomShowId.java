package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The custom show that a slide show or an HTML publish runs, by id.
 */
public class CT_CustomShowId extends ElementRecord {

	public long id;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "id");
		if (value != null) {
			this.id = Long.parseLong(value);
		}
	}
}
