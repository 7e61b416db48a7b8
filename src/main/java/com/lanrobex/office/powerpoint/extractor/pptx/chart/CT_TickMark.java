/*
 * Reads the val attribute of a tick-mark element as unchecked text and refuses child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Kind of tick marks: "cross", "in", "none" or "out".
 */
public class CT_TickMark extends ElementRecord {

	/**
	 * Kept as "cross" when val is absent.
	 */
	public String val = "cross";

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String valValue = attrs.getValue("val");
		if (valValue != null) {
			val = valValue;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_TickMark' sholdn't have child element '" + name + "'!");
	}

}
