package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Text of a run (t, instrText, delText): the text and whether its spaces are kept.
 */
public class CT_Text extends ElementRecord {

	public String space;

	private final StringBuilder text = new StringBuilder();

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://www.w3.org/XML/1998/namespace", "space");
		if (value != null) {
			this.space = value;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	/**
	 * The text inside the element as read.
	 */
	public String getText() {
		return text.toString();
	}
}
