/*
 * Parses the logarithmic base of an axis from val as a double. The element has no children, so any
 * child name throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Logarithmic base of an axis scale (2 to 1000).
 */
public class CT_LogBase extends ElementRecord {

	/**
	 * Stays 0.0 if val is absent, and parsed values are not range checked.
	 */
	public double val;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String valValue = attrs.getValue("val");
		if (valValue != null) {
			val = Double.parseDouble(valValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_LogBase' sholdn't have child element '" + name + "'!");
	}

}
