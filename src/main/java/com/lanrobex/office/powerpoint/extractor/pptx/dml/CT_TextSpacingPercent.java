/*
 * Parses the element's val attribute into an int spacing value, for example 150000 meaning 150
 * percent.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Spacing in 1000ths of a percent of the line.
 */
public class CT_TextSpacingPercent extends ElementRecord {

	/**
	 * Stays 0 when val is absent. A non-numeric val makes Integer.parseInt throw
	 * NumberFormatException out of setAttributes.
	 */
	public int val;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String valValue = attrs.getValue("val");
		if (valValue != null) {
			val = Integer.parseInt(valValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_TextSpacingPercent' sholdn't have child element '" + name + "'!");
	}

}
