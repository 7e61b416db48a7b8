/*
 * Reads the val attribute of a trend-line type element as text, stored without checking it against
 * the allowed words; any child element throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Kind of a trend line ("exp", "linear", "log", "movingAvg", "poly", "power").
 */
public class CT_TrendlineType extends ElementRecord {

	/**
	 * Kept as "linear" when val is absent.
	 */
	public String val = "linear";

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String valValue = attrs.getValue("val");
		if (valValue != null) {
			val = valValue;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_TrendlineType' sholdn't have child element '" + name + "'!");
	}

}
