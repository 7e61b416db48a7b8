/*
 * Reads six print margins from the attributes l, r, t, b, header and footer. Each is parsed as a
 * double independently, so any subset may appear. The element has no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Page margins of a printed chart, in inches.
 */
public class CT_PageMargins extends ElementRecord {

	/**
	 * Every margin defaults to 0.0; for example, attributes l="0.7" and r="0.7" alone leave t, b,
	 * header and footer at 0.0.
	 */
	public double l;
	public double r;
	public double t;
	public double b;
	public double header;
	public double footer;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String lValue = attrs.getValue("l");
		if (lValue != null) {
			// A malformed number throws NumberFormatException after the earlier margins are
			// already assigned, leaving the record partly filled.
			l = Double.parseDouble(lValue);
		}
		String rValue = attrs.getValue("r");
		if (rValue != null) {
			r = Double.parseDouble(rValue);
		}
		String tValue = attrs.getValue("t");
		if (tValue != null) {
			t = Double.parseDouble(tValue);
		}
		String bValue = attrs.getValue("b");
		if (bValue != null) {
			b = Double.parseDouble(bValue);
		}
		String headerValue = attrs.getValue("header");
		if (headerValue != null) {
			header = Double.parseDouble(headerValue);
		}
		String footerValue = attrs.getValue("footer");
		if (footerValue != null) {
			footer = Double.parseDouble(footerValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_PageMargins' sholdn't have child element '" + name + "'!");
	}

}
