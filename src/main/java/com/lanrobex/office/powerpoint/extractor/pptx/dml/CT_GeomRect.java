/*
 * Copies the l, t, r and b attributes into their fields as raw strings, and rejects any child
 * element with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Text rectangle of a custom geometry; each side is a number or the name of a guide.
 */
public class CT_GeomRect extends ElementRecord {

	/**
	 * Each side stays null when its attribute is absent; the strings are neither resolved nor
	 * parsed here, so a consumer must do both.
	 */
	public String l;
	public String t;
	public String r;
	public String b;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String lValue = attrs.getValue("l");
		if (lValue != null) {
			l = lValue;
		}
		String tValue = attrs.getValue("t");
		if (tValue != null) {
			t = tValue;
		}
		String rValue = attrs.getValue("r");
		if (rValue != null) {
			r = rValue;
		}
		String bValue = attrs.getValue("b");
		if (bValue != null) {
			b = bValue;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_GeomRect' sholdn't have child element '" + name + "'!");
	}

}
