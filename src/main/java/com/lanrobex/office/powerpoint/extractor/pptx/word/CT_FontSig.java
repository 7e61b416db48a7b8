/*
 * Copies the six font signature attributes (four usb and two csb values) into String fields. The
 * hex text is kept as it is and is not parsed into numbers.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The Unicode and code page ranges of a font (hex text).
 */
public class CT_FontSig extends ElementRecord {

	/**
	 * Each field stays null when its attribute is absent. The text is not checked for length or
	 * for hex digits, so any string is accepted, and a caller that needs the bits must parse it
	 * with radix 16. For example, Long.parseLong("FF", 16) gives 255.
	 */
	public String usb0;
	public String usb1;
	public String usb2;
	public String usb3;
	public String csb0;
	public String csb1;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "usb0");
		if (value != null) {
			this.usb0 = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "usb1");
		if (value != null) {
			this.usb1 = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "usb2");
		if (value != null) {
			this.usb2 = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "usb3");
		if (value != null) {
			this.usb3 = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "csb0");
		if (value != null) {
			this.csb0 = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "csb1");
		if (value != null) {
			this.csb1 = value;
		}
	}
}
