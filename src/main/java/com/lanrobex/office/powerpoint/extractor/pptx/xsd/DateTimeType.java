package com.lanrobex.office.powerpoint.extractor.pptx.xsd;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The value of a W3C date-time element (dcterms:created, vt:date, ...), kept as its ISO text: the text inside the element.
 */
public class DateTimeType extends ElementRecord {

	private final StringBuilder value = new StringBuilder();

	/**
	 * The xsi:type that names the date format (e.g. "dcterms:W3CDTF"), or null.
	 */
	public String type;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		type = attributes.getValue("http://www.w3.org/2001/XMLSchema-instance", "type");
		if (type == null) {
			type = attributes.getValue("xsi:type");
		}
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
