package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * An affine mapping of ink channels: its id and its matrix as text.
 */
public class AffineType extends ElementRecord {

	public String id;

	private final StringBuilder text = new StringBuilder();

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://www.w3.org/XML/1998/namespace", "id");
		if (value != null) {
			this.id = value;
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
