package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The East Asian line-break rules of a language: the characters that may not start and may not end a line.
 */
public class CT_Kinsoku extends ElementRecord {

	public String lang;
	public String invalStChars;
	public String invalEndChars;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "lang");
		if (value != null) {
			this.lang = value;
		}
		value = attributes.getValue("", "invalStChars");
		if (value != null) {
			this.invalStChars = value;
		}
		value = attributes.getValue("", "invalEndChars");
		if (value != null) {
			this.invalEndChars = value;
		}
	}
}
