/*
 * Holds the numeric val of a tick unit element; any child element throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Distance between major or minor tick marks of a value axis.
 */
public class CT_AxisUnit extends ElementRecord {

	/**
	 * Stays 0 when val is absent.
	 */
	public double val;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String valValue = attrs.getValue("val");
		if (valValue != null) {
			// The double parse accepts forms such as "0.5" or "1E3" and throws
			// NumberFormatException on non-numeric text.
			val = Double.parseDouble(valValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_AxisUnit' sholdn't have child element '" + name + "'!");
	}

}
