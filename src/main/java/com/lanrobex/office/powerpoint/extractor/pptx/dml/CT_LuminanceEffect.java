/*
 * Reads a luminance effect's bright and contrast attributes as ints; the element takes no
 * children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Luminance effect: brightness and contrast change (1000ths of a percent).
 */
public class CT_LuminanceEffect extends ElementRecord {

	/**
	 * Each stays 0 when its attribute is missing, so an element giving only bright has a contrast
	 * of 0.
	 */
	public int bright = 0;
	public int contrast = 0;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String brightValue = attrs.getValue("bright");
		if (brightValue != null) {
			// Parsing keeps the sign, so "-25000" becomes -25000. Non-numeric text throws
			// NumberFormatException.
			bright = Integer.parseInt(brightValue);
		}
		String contrastValue = attrs.getValue("contrast");
		if (contrastValue != null) {
			contrast = Integer.parseInt(contrastValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_LuminanceEffect' sholdn't have child element '" + name + "'!");
	}

}
