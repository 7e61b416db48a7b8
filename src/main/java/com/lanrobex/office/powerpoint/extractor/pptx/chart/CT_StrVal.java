/*
 * Reads the idx attribute of a string point and creates a record for its v child, whose text is
 * gathered by that child separately.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * One string point of a series cache: its index and value.
 */
public class CT_StrVal extends ElementRecord {

	/**
	 * Stays 0 when idx is missing, so such a point cannot be told apart from the point at index 0.
	 */
	public long idx;
	public ST_XstringType v;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String idxValue = attrs.getValue("idx");
		if (idxValue != null) {
			// Parsed as a long; a negative value such as "-1" is accepted as written.
			idx = Long.parseLong(idxValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("v".equals(name)) {
			return v = new ST_XstringType();
		}
		throw new RuntimeException("Element 'CT_StrVal' sholdn't have child element '" + name + "'!");
	}

}
