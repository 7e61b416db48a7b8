/*
 * Reads a 3-D point's x, y and z attributes as longs; any child element throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A point in 3-D space, in EMUs.
 */
public class CT_Point3D extends ElementRecord {

	/**
	 * Each coordinate stays 0 when its attribute is missing, so an element giving only z sits at x
	 * 0 and y 0.
	 */
	public long x;
	public long y;
	public long z;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String xValue = attrs.getValue("x");
		if (xValue != null) {
			x = Long.parseLong(xValue);
		}
		String yValue = attrs.getValue("y");
		if (yValue != null) {
			y = Long.parseLong(yValue);
		}
		String zValue = attrs.getValue("z");
		if (zValue != null) {
			// Parsing keeps the sign, so "-100" becomes -100. Non-numeric text, or a value beyond
			// the long range, throws NumberFormatException.
			z = Long.parseLong(zValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_Point3D' sholdn't have child element '" + name + "'!");
	}

}
