package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * One face of an embedded font: the relationship to its font part.
 */
public class CT_EmbeddedFontDataId extends ElementRecord {

	public String id;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		if (value != null) {
			this.id = value;
		}
	}
}
