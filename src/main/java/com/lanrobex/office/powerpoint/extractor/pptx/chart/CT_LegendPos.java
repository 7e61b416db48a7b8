/*
 * Takes the legend position code from the val attribute, falling back to the field default. Any
 * child element is refused with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Position of the legend: "b", "tr", "l", "r" (the default) or "t".
 */
public class CT_LegendPos extends ElementRecord {

	/**
	 * Kept as the raw code string; nothing maps or checks it here.
	 */
	public String val = "r";

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String valValue = attrs.getValue("val");
		if (valValue != null) {
			val = valValue;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_LegendPos' sholdn't have child element '" + name + "'!");
	}

}
