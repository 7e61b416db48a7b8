package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A header or footer of a section: its kind and the relationship to its part.
 */
public class CT_HdrFtrRef extends ElementRecord {

	public String type;
	public String id;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type");
		if (value != null) {
			this.type = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		if (value != null) {
			this.id = value;
		}
	}
}
