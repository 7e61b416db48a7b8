/*
 * Reads a point's x and y attributes as longs; the element takes no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A point in EMUs.
 */
public class CT_Point2D extends ElementRecord {

	/**
	 * Each stays 0 if its attribute is missing, so a point that gives only x has y equal to 0.
	 */
	public long x;
	public long y;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String xValue = attrs.getValue("x");
		if (xValue != null) {
			// Parsing keeps the sign, so "-100" becomes -100. Non-numeric text throws
			// NumberFormatException.
			x = Long.parseLong(xValue);
		}
		String yValue = attrs.getValue("y");
		if (yValue != null) {
			y = Long.parseLong(yValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_Point2D' sholdn't have child element '" + name + "'!");
	}

}
