/*
 * Parses the four edges l, t, r and b as decimal longs. Each edge is 0 when its attribute is
 * absent.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.wordprocessingDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The extra extent that a drawing's effects take, in EMU.
 */
public class CT_EffectExtent extends ElementRecord {

	public long l = 0L;
	public long t = 0L;
	public long r = 0L;
	public long b = 0L;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		// The empty namespace URI matches only attributes that have no namespace.
		value = attributes.getValue("", "l");
		if (value != null) {
			this.l = Long.parseLong(value);
		}
		value = attributes.getValue("", "t");
		if (value != null) {
			this.t = Long.parseLong(value);
		}
		value = attributes.getValue("", "r");
		if (value != null) {
			this.r = Long.parseLong(value);
		}
		// Edges are parsed in order. A bad value such as "1.5" throws NumberFormatException, and
		// any later edge stays 0.
		value = attributes.getValue("", "b");
		if (value != null) {
			this.b = Long.parseLong(value);
		}
	}
}
