package com.lanrobex.office.powerpoint.extractor.pptx.xsd;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The value of a Dublin Core literal element (dc:title, dc:creator, ...): the text inside the element.
 */
public class SimpleLiteral extends ElementRecord {

	private final StringBuilder value = new StringBuilder();

	/**
	 * The xml:lang of the literal, or null.
	 */
	public String lang;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		lang = attributes.getValue("xml:lang");
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		value.append(ch, start, length);
	}

	/**
	 * The element's text as read.
	 */
	public String getValue() {
		return value.toString();
	}
}
