/*
 * Parses the x-axis rotation of a 3-D chart from val as an int, keeping the default when absent.
 * Children are rejected by throwing.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Rotation of a 3-D chart about its x axis, in degrees (-90 to 90).
 */
public class CT_RotX extends ElementRecord {

	public int val = 0;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String valValue = attrs.getValue("val");
		if (valValue != null) {
			// Negative text such as "-20" parses to -20, while decimals like "15.5" throw
			// NumberFormatException.
			val = Integer.parseInt(valValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_RotX' sholdn't have child element '" + name + "'!");
	}

}
