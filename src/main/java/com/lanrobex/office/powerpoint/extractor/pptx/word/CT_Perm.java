/*
 * Copies the id and displacedByCustomXml attributes as plain text. Neither is parsed, so an id of
 * "7" stays the string "7", and a missing attribute leaves its field null.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The end of a range that may be edited, by id.
 */
public class CT_Perm extends ElementRecord {

	/**
	 * CT_PermStart stores its id the same way, as unparsed text.
	 */
	public String id;
	public String displacedByCustomXml;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id");
		if (value != null) {
			this.id = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "displacedByCustomXml");
		if (value != null) {
			this.displacedByCustomXml = value;
		}
	}
}
