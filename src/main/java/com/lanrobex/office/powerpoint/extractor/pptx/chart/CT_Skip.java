/*
 * Reads the val attribute into a long and accepts no child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * How many tick labels or marks are drawn: every val-th one.
 */
public class CT_Skip extends ElementRecord {

	/**
	 * Stays 0 when val is absent, even though the record itself exists.
	 */
	public long val;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String valValue = attrs.getValue("val");
		if (valValue != null) {
			// Long.parseLong throws NumberFormatException on text that is not a whole number, such
			// as "2.0".
			val = Long.parseLong(valValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_Skip' sholdn't have child element '" + name + "'!");
	}

}
