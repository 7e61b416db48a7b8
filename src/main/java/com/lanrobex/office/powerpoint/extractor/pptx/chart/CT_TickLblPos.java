/*
 * Reads the val attribute of a tick-label position element as text, kept without checking it
 * against the allowed words; any child element throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Position of the tick labels: "high", "low", "nextTo" or "none".
 */
public class CT_TickLblPos extends ElementRecord {

	/**
	 * Kept as "nextTo" when val is absent.
	 */
	public String val = "nextTo";

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String valValue = attrs.getValue("val");
		if (valValue != null) {
			val = valValue;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_TickLblPos' sholdn't have child element '" + name + "'!");
	}

}
