package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A lookup-table mapping of ink channels: its id, kind of table and interpolation, and the table as text.
 */
public class TableType extends ElementRecord {

	public String id;
	public String apply;
	public String interpolation;

	private final StringBuilder text = new StringBuilder();

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://www.w3.org/XML/1998/namespace", "id");
		if (value != null) {
			this.id = value;
		}
		value = attributes.getValue("", "apply");
		if (value != null) {
			this.apply = value;
		}
		value = attributes.getValue("", "interpolation");
		if (value != null) {
			this.interpolation = value;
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
