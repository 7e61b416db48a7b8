/*
 * Copies a section's page-number attributes from the WordprocessingML namespace: fmt and chapSep
 * as raw text, and start and chapStyle parsed as longs.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The page numbering of a section.
 */
public class CT_PageNumber extends ElementRecord {

	public String fmt;
	/**
	 * start has no initializer, so a missing attribute reads as 0, the same as an explicit start
	 * of 0.
	 */
	public long start;
	public long chapStyle;
	public String chapSep;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fmt");
		if (value != null) {
			this.fmt = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "start");
		if (value != null) {
			// A non-numeric start throws NumberFormatException before chapStyle and chapSep are
			// read, so those keep their defaults.
			this.start = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "chapStyle");
		if (value != null) {
			this.chapStyle = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "chapSep");
		if (value != null) {
			this.chapSep = value;
		}
	}
}
