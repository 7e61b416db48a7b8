/*
 * Parses the val attribute into an int spacing in 100ths of a point, so 1200 is 12 points.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Spacing in 100ths of a point.
 */
public class CT_TextSpacingPoint extends ElementRecord {

	public int val;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String valValue = attrs.getValue("val");
		if (valValue != null) {
			// An absent val keeps 0, and text that is not an integer throws NumberFormatException.
			val = Integer.parseInt(valValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_TextSpacingPoint' sholdn't have child element '" + name + "'!");
	}

}
