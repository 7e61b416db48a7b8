/*
 * Reads a marker size in points from the val attribute as an int, keeping the default when absent.
 * Child elements throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Size of a marker in points (2 to 72, default 5).
 */
public class CT_MarkerSize extends ElementRecord {

	public int val = 5;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String valValue = attrs.getValue("val");
		if (valValue != null) {
			// Integer.parseInt needs a plain integer, so "5.5" or "5pt" raises
			// NumberFormatException.
			val = Integer.parseInt(valValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_MarkerSize' sholdn't have child element '" + name + "'!");
	}

}
