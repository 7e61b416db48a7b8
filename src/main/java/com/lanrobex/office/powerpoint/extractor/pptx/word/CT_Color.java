/*
 * Reads a run colour from the WordprocessingML main namespace into four string fields, each left
 * null when its attribute is absent.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A run colour: RGB hex or "auto", or a theme colour.
 */
public class CT_Color extends ElementRecord {

	/**
	 * Raw text, so "auto" and a hex value such as "FF0000" are both stored as given; nothing here
	 * resolves themeColor, themeTint or themeShade against it.
	 */
	public String val;
	public String themeColor;
	public String themeTint;
	public String themeShade;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		if (value != null) {
			this.val = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeColor");
		if (value != null) {
			this.themeColor = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeTint");
		if (value != null) {
			this.themeTint = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeShade");
		if (value != null) {
			this.themeShade = value;
		}
	}
}
