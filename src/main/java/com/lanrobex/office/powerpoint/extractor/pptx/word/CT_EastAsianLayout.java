/*
 * Reads an East Asian layout element's id, bracket style and three on/off flags into public
 * fields. Each field is set only when its attribute is present.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * East Asian layout of a run: combined characters and vertical text.
 */
public class CT_EastAsianLayout extends ElementRecord {

	/**
	 * Stays 0 both when id is absent and when it is written as 0, so the two cases can't be told
	 * apart.
	 */
	public long id;
	/**
	 * Each flag becomes true only for the exact text "true", "1" or "on". For example "false",
	 * "0", "off" or "TRUE" all leave it false.
	 */
	public boolean combine = false;
	/**
	 * Bracket style is kept as raw text and is null when absent.
	 */
	public String combineBrackets;
	public boolean vert = false;
	public boolean vertCompress = false;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id");
		if (value != null) {
			this.id = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "combine");
		if (value != null) {
			this.combine = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "combineBrackets");
		if (value != null) {
			this.combineBrackets = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "vert");
		if (value != null) {
			this.vert = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "vertCompress");
		if (value != null) {
			this.vertCompress = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
	}
}
