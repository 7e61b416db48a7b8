/*
 * Holds a linear gradient's angle and scaled flag, both parsed from attributes; any child element
 * throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Linear gradient: angle (60000ths of a degree) and whether it scales with the fill region.
 */
public class CT_LinearShadeProperties extends ElementRecord {

	public int ang;
	public boolean scaled = false;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String angValue = attrs.getValue("ang");
		if (angValue != null) {
			// Non-numeric text, or a number beyond the int range, throws NumberFormatException.
			// When the attribute is absent, ang stays 0.
			ang = Integer.parseInt(angValue);
		}
		String scaledValue = attrs.getValue("scaled");
		if (scaledValue != null) {
			// Only "1" or "true" give true. "0", "false", "TRUE" or any other text give false, and
			// an absent attribute keeps false.
			scaled = "1".equals(scaledValue) || "true".equals(scaledValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_LinearShadeProperties' sholdn't have child element '" + name + "'!");
	}

}
