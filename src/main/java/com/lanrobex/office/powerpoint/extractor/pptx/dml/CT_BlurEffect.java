/*
 * Reads the rad and grow attributes of one element into fields whose defaults, 0 and true, stand
 * when an attribute is missing; child elements are refused with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Blur effect: radius in EMUs and whether the bounds grow.
 */
public class CT_BlurEffect extends ElementRecord {

	public long rad = 0;
	public boolean grow = true;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String radValue = attrs.getValue("rad");
		if (radValue != null) {
			rad = Long.parseLong(radValue);
		}
		String growValue = attrs.getValue("grow");
		if (growValue != null) {
			// Only the exact strings "1" and "true" give true; "0", "false" and even "TRUE" all
			// give false.
			grow = "1".equals(growValue) || "true".equals(growValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_BlurEffect' sholdn't have child element '" + name + "'!");
	}

}
