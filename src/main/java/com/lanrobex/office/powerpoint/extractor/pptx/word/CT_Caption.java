/*
 * Reads a caption definition's attributes from the WordprocessingML main namespace, keeping text
 * values raw, parsing heading as a long and reading chapNum and noLabel as on/off flags.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A caption kind: its label, place and numbering.
 */
public class CT_Caption extends ElementRecord {

	public String name;
	public String pos;
	/**
	 * False unless the attribute is exactly "true", "1" or "on".
	 */
	public boolean chapNum = false;
	/**
	 * 0 when absent; any numeric text is accepted without a range check, and non-numeric text
	 * makes Long.parseLong throw NumberFormatException.
	 */
	public long heading = 0L;
	public boolean noLabel = false;
	/**
	 * Kept as text; it is not mapped to any number format here.
	 */
	public String numFmt;
	public String sep;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "name");
		if (value != null) {
			this.name = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "pos");
		if (value != null) {
			this.pos = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "chapNum");
		if (value != null) {
			this.chapNum = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "heading");
		if (value != null) {
			this.heading = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "noLabel");
		if (value != null) {
			// A value such as "yes" or "True" still yields false, since the match is exact and
			// case-sensitive.
			this.noLabel = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "numFmt");
		if (value != null) {
			this.numFmt = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "sep");
		if (value != null) {
			this.sep = value;
		}
	}
}
