/*
 * Copies the spelling and grammar attributes as text without checking their values. Each stays
 * null when its WordprocessingML-qualified attribute is missing, so null means the state was not
 * given.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Whether a document's spelling and grammar have been checked.
 */
public class CT_Proof extends ElementRecord {

	public String spelling;
	public String grammar;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "spelling");
		if (value != null) {
			this.spelling = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "grammar");
		if (value != null) {
			this.grammar = value;
		}
	}
}
