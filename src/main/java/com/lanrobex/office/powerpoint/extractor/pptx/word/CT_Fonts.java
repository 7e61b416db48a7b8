/*
 * Reads a run fonts element: four font names (ascii, hAnsi, eastAsia, cs), four theme font
 * references (asciiTheme, hAnsiTheme, eastAsiaTheme, cstheme) and a hint, all kept as raw text.
 * Each field is set only if its attribute is present and stays null otherwise. Nothing here
 * chooses between a name and its theme counterpart or resolves a theme reference; that is left to
 * the caller.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The fonts of a run per script, by name or theme.
 */
public class CT_Fonts extends ElementRecord {

	public String hint;
	public String ascii;
	public String hAnsi;
	public String eastAsia;
	public String cs;
	public String asciiTheme;
	public String hAnsiTheme;
	public String eastAsiaTheme;
	/**
	 * Spelled cstheme in lower case, both as this field and as the attribute name looked up in
	 * setAttributes, unlike the camel-cased asciiTheme, hAnsiTheme and eastAsiaTheme. A rename of
	 * the field must leave the looked-up string as it is.
	 */
	public String cstheme;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hint");
		if (value != null) {
			this.hint = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "ascii");
		if (value != null) {
			this.ascii = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hAnsi");
		if (value != null) {
			this.hAnsi = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "eastAsia");
		if (value != null) {
			this.eastAsia = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cs");
		if (value != null) {
			this.cs = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "asciiTheme");
		if (value != null) {
			this.asciiTheme = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hAnsiTheme");
		if (value != null) {
			this.hAnsiTheme = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "eastAsiaTheme");
		if (value != null) {
			this.eastAsiaTheme = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cstheme");
		if (value != null) {
			this.cstheme = value;
		}
	}
}
