/*
 * Reads the val attribute of a chart style element as an int and refuses child elements; no range
 * check is made, so any integer text is kept.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Built-in style number of a chart (1 to 48; 101 to 148 in the 2010 extension).
 */
public class CT_Style extends ElementRecord {

	/**
	 * Stays 0 when val is absent.
	 */
	public int val;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String valValue = attrs.getValue("val");
		if (valValue != null) {
			// Throws NumberFormatException for text that is not an integer.
			val = Integer.parseInt(valValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_Style' sholdn't have child element '" + name + "'!");
	}

}
