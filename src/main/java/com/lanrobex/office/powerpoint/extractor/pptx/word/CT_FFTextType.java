/*
 * Reads the val attribute of a text form field type element. The initial "regular" is kept unless
 * the attribute is present, in which case its text replaces it unchecked.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The kind of a text form field; "regular" when absent.
 */
public class CT_FFTextType extends ElementRecord {

	public String val = "regular";

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		if (value != null) {
			this.val = value;
		}
	}
}
