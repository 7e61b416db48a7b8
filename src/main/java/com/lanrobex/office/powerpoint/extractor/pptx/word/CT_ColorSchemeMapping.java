/*
 * Reads a document's twelve colour-name mappings from attributes in the WordprocessingML main
 * namespace, one string field per attribute.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * How a document maps the theme's colour names.
 */
public class CT_ColorSchemeMapping extends ElementRecord {

	/**
	 * Each field holds the raw attribute text and stays null when its attribute is absent; no
	 * default mapping is filled in, so a reader must handle null for each of the twelve.
	 */
	public String bg1;
	public String t1;
	public String bg2;
	public String t2;
	public String accent1;
	public String accent2;
	public String accent3;
	public String accent4;
	public String accent5;
	public String accent6;
	public String hyperlink;
	public String followedHyperlink;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		// Only namespace-qualified attributes match, so an unprefixed bg1 leaves the field null.
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "bg1");
		if (value != null) {
			this.bg1 = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "t1");
		if (value != null) {
			this.t1 = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "bg2");
		if (value != null) {
			this.bg2 = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "t2");
		if (value != null) {
			this.t2 = value;
		}
		// accent1 to accent6 are read in turn by the same pattern; no value is checked against the
		// set of theme colour names.
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "accent1");
		if (value != null) {
			this.accent1 = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "accent2");
		if (value != null) {
			this.accent2 = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "accent3");
		if (value != null) {
			this.accent3 = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "accent4");
		if (value != null) {
			this.accent4 = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "accent5");
		if (value != null) {
			this.accent5 = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "accent6");
		if (value != null) {
			this.accent6 = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hyperlink");
		if (value != null) {
			this.hyperlink = value;
		}
		// The reads are independent, so each attribute is found wherever it appears in the
		// element, and reordering these blocks changes nothing.
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "followedHyperlink");
		if (value != null) {
			this.followedHyperlink = value;
		}
	}
}
