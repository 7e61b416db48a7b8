/*
 * Keeps the type attribute as unparsed text and leaves it null when absent. type is the only
 * field, so nothing else in the record tells a start from an end.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The start or end of a spelling or grammar error.
 */
public class CT_ProofErr extends ElementRecord {

	public String type;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type");
		if (value != null) {
			this.type = value;
		}
	}
}
