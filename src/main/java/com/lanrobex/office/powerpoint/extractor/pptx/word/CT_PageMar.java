/*
 * Reads the seven page-margin attributes of a section into long fields. Each is looked up by local
 * name in the WordprocessingML main namespace. A missing attribute leaves its field at zero, so an
 * absent margin and an explicit zero look the same to callers.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The page margins of a section, in twips.
 */
public class CT_PageMar extends ElementRecord {

	public long top = 0L;
	public long right = 0L;
	public long bottom = 0L;
	public long left = 0L;
	public long header = 0L;
	public long footer = 0L;
	public long gutter = 0L;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		// getValue with a namespace URI matches only attributes qualified with that namespace, so
		// an unqualified top attribute is not seen and top stays zero.
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "top");
		if (value != null) {
			// parseLong accepts a sign, so "-720" is kept as -720. Text that is not a whole number
			// throws NumberFormatException, which is not caught here, and margins read before it
			// stay set.
			this.top = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "right");
		if (value != null) {
			this.right = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "bottom");
		if (value != null) {
			this.bottom = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "left");
		if (value != null) {
			this.left = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "header");
		if (value != null) {
			this.header = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "footer");
		if (value != null) {
			this.footer = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "gutter");
		if (value != null) {
			this.gutter = Long.parseLong(value);
		}
	}
}
