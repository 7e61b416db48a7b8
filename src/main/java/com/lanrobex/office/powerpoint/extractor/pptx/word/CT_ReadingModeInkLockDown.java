/*
 * Reads four attributes from the WordprocessingML namespace: actualPg as a flag, w and h parsed as
 * longs, and fontSz kept as unparsed text.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The fixed layout of the reading mode for ink.
 */
public class CT_ReadingModeInkLockDown extends ElementRecord {

	public boolean actualPg = false;
	public long w;
	public long h;
	public String fontSz;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "actualPg");
		if (value != null) {
			// Only the exact lower-case strings true, 1 and on give true. "false", "0", "off",
			// "TRUE" or any other text give false, and a missing attribute keeps the default
			// false.
			this.actualPg = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "w");
		if (value != null) {
			this.w = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "h");
		if (value != null) {
			this.h = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fontSz");
		if (value != null) {
			this.fontSz = value;
		}
	}
}
