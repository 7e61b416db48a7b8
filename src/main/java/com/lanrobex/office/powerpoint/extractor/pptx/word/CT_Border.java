/*
 * Reads a border's attributes from the WordprocessingML main namespace: style and colour fields as
 * raw text, sz and space as longs, and shadow and frame as on/off flags.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A border line: its style, colour, width in eighths of a point and distance in points.
 */
public class CT_Border extends ElementRecord {

	public String val;
	public String color;
	public String themeColor;
	public String themeTint;
	public String themeShade;
	/**
	 * Stored unscaled, so sz="4" stays 4 and means 4/8 = half a point; 0 when absent.
	 */
	public long sz = 0L;
	/**
	 * 0 when the attribute is absent; unlike sz it needs no division to reach points.
	 */
	public long space = 0L;
	public boolean shadow = false;
	public boolean frame = false;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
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
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "sz");
		if (value != null) {
			// Long.parseLong throws NumberFormatException on non-numeric text such as "4pt".
			this.sz = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "space");
		if (value != null) {
			this.space = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "shadow");
		if (value != null) {
			// Only exact "true", "1" or "on" give true; anything else, such as "TRUE" or "off",
			// gives false, and an absent attribute keeps the false default.
			this.shadow = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "frame");
		if (value != null) {
			// Same exact, case-sensitive on/off rule as shadow.
			this.frame = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
	}
}
