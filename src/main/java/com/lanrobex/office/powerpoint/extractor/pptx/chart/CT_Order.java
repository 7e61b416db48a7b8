/*
 * Parses the polynomial order of a trend line from val as an int. Without val the default remains,
 * and children throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Order of a polynomial trend line (2 to 6).
 */
public class CT_Order extends ElementRecord {

	public int val = 2;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String valValue = attrs.getValue("val");
		if (valValue != null) {
			// No range check: "7" is stored as 7, and non-integer text throws
			// NumberFormatException.
			val = Integer.parseInt(valValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_Order' sholdn't have child element '" + name + "'!");
	}

}
