/*
 * Parses the moving average period of a trend line from val as a long. The default holds when val
 * is missing, and children throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Period of a moving average trend line (at least 2).
 */
public class CT_Period extends ElementRecord {

	public long val = 2;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String valValue = attrs.getValue("val");
		if (valValue != null) {
			// Not range checked, so "1" is stored as 1.
			val = Long.parseLong(valValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_Period' sholdn't have child element '" + name + "'!");
	}

}
