/*
 * Records one floating point chart value from the val attribute. The element takes no children, so
 * any child name makes getHandlerWithSetMember throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A floating point value of a chart.
 */
public class CT_Double extends ElementRecord {

	/**
	 * Left at 0.0 when val is absent, since no default is declared.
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
		throw new RuntimeException("Element 'CT_Double' sholdn't have child element '" + name + "'!");
	}

}
