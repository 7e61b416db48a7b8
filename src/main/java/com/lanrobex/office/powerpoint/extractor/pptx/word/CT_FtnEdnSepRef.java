/*
 * Parses the id attribute of a footnote or endnote separator reference with Long.parseLong. id
 * stays 0 when absent, which reads the same as an explicit id of 0.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A footnote or endnote separator of a document, by id.
 */
public class CT_FtnEdnSepRef extends ElementRecord {

	public long id;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id");
		if (value != null) {
			this.id = Long.parseLong(value);
		}
	}
}
