/*
 * Reads the type, linePitch and charSpace attributes of a section's document grid element into
 * public fields. A field is set only when its attribute is present; otherwise it keeps its
 * default.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The document grid of a section.
 */
public class CT_DocGrid extends ElementRecord {

	public String type;
	/**
	 * Both stay 0 when the attribute is absent, and that reads the same as an explicit 0. Text
	 * that is not a decimal integer makes Long.parseLong throw NumberFormatException.
	 */
	public long linePitch = 0L;
	public long charSpace = 0L;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type");
		if (value != null) {
			this.type = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "linePitch");
		if (value != null) {
			this.linePitch = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "charSpace");
		if (value != null) {
			this.charSpace = Long.parseLong(value);
		}
	}
}
