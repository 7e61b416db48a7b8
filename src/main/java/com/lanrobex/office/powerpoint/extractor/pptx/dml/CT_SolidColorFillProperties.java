/*
 * Represents a solid fill as color children of six possible kinds. getHandlerWithSetMember parses
 * each into its own field when it meets that element name, and setAttributes ignores any
 * attributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Solid Color Fill Properties
 */
public class CT_SolidColorFillProperties extends ElementRecord {

	/**
	 * scRGB Color
	 */
	public CT_ScRgbColor scrgbClr;

	/**
	 * RGB Color Model - Hex Variant
	 */
	public CT_SRgbColor srgbClr;

	/**
	 * Hue, Saturation, Luminance Color Model
	 */
	public CT_HslColor hslClr;

	/**
	 * System Color
	 */
	public CT_SystemColor sysClr;

	/**
	 * Scheme Color
	 */
	public CT_SchemeColor schemeClr;

	/**
	 * Standard Preset Color
	 */
	public CT_PresetColor prstClr;


	public CT_SolidColorFillProperties() {
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}


	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		// The branches do not clear one another, so if several color children appear, each stays
		// set in its own field. A repeated one, such as two srgbClr, keeps only the last, and
		// names outside these six throw a RuntimeException.
		if ("scrgbClr".equals(lname)) {
			return this.scrgbClr = new CT_ScRgbColor();
		}
		if ("srgbClr".equals(lname)) {
			return this.srgbClr = new CT_SRgbColor();
		}
		if ("hslClr".equals(lname)) {
			return this.hslClr = new CT_HslColor();
		}
		if ("sysClr".equals(lname)) {
			return this.sysClr = new CT_SystemColor();
		}
		if ("schemeClr".equals(lname)) {
			return this.schemeClr = new CT_SchemeColor();
		}
		if ("prstClr".equals(lname)) {
			return this.prstClr = new CT_PresetColor();
		}
		throw new RuntimeException("Element 'CT_SolidColorFillProperties' sholdn't have child element '" + lname + "'!");
	}

}
