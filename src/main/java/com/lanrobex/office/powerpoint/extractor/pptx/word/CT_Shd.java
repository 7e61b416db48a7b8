/*
 * Reads the nine shading attributes of one element as strings, all from the main namespace. Each
 * value is left null when its attribute is absent.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The shading of a paragraph, run or cell.
 */
public class CT_Shd extends ElementRecord {

	/**
	 * All values are kept as raw text. For example, a fill of "FFFF00" stays a string, and no
	 * colour, tint or shade is parsed here.
	 */
	public String val;
	public String color;
	public String themeColor;
	public String themeTint;
	public String themeShade;
	public String fill;
	public String themeFill;
	public String themeFillTint;
	public String themeFillShade;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		// Each attribute is matched by namespace URI and local name. An unprefixed attribute has
		// an empty URI and is not found.
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		if (value != null) {
			this.val = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "color");
		if (value != null) {
			this.color = value;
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
		// fill and themeFill are read independently, so an element can end up with both set,
		// either one, or neither.
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fill");
		if (value != null) {
			this.fill = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeFill");
		if (value != null) {
			this.themeFill = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeFillTint");
		if (value != null) {
			this.themeFillTint = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeFillShade");
		if (value != null) {
			this.themeFillShade = value;
		}
	}
}
