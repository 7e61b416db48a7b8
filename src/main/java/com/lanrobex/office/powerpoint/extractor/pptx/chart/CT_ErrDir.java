/*
 * Holds the error bar axis string from the val attribute and rejects every child element with a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Axis the error bars run along: "x" or "y".
 */
public class CT_ErrDir extends ElementRecord {

	/**
	 * There is no default here, so it stays null when val is missing.
	 */
	public String val;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String valValue = attrs.getValue("val");
		if (valValue != null) {
			val = valValue;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_ErrDir' sholdn't have child element '" + name + "'!");
	}

}
