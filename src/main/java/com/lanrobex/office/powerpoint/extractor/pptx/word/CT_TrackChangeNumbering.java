/*
 * Reads the id, author, date and original attributes of a numbering change. Only the id is parsed
 * to a long. The other three stay as text, so original holds the earlier numbering exactly as
 * written.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A tracked change of numbering, with the numbering before it.
 */
public class CT_TrackChangeNumbering extends ElementRecord {

	public long id;
	public String author;
	public String date;
	public String original;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id");
		// Without an id, the field keeps 0. Text such as "7a" throws NumberFormatException, and
		// author, date and original are then never read.
		if (value != null) {
			this.id = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "author");
		if (value != null) {
			this.author = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "date");
		if (value != null) {
			this.date = value;
		}
		// An absent original leaves null, which differs from an empty string given in the file.
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "original");
		if (value != null) {
			this.original = value;
		}
	}
}
