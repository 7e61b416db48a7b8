/*
 * Reads the width, height, orientation and code attributes of a section's page size. w, h and code
 * are parsed as longs, and orient is kept as text.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The page size of a section, in twips.
 */
public class CT_PageSz extends ElementRecord {

	public long w = 0L;
	public long h = 0L;
	/**
	 * orient is copied as given and is not derived from w and h.
	 */
	public String orient;
	public long code;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "w");
		if (value != null) {
			this.w = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "h");
		if (value != null) {
			// Example: w="12240" and h="15840" store 12240 and 15840 exactly as read, with no unit
			// conversion.
			this.h = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "orient");
		if (value != null) {
			this.orient = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "code");
		if (value != null) {
			this.code = Long.parseLong(value);
		}
	}
}
