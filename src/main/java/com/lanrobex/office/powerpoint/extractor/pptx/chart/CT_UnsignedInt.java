/*
 * Reads the val attribute of an integer element into a long and refuses child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * An unsigned integer value of a chart (ids, indexes, counts).
 */
public class CT_UnsignedInt extends ElementRecord {

	/**
	 * A long holds every 32-bit unsigned value, up to 4294967295; negative text is not rejected,
	 * and val stays 0 when the attribute is absent.
	 */
	public long val;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String valValue = attrs.getValue("val");
		if (valValue != null) {
			val = Long.parseLong(valValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_UnsignedInt' sholdn't have child element '" + name + "'!");
	}

}
