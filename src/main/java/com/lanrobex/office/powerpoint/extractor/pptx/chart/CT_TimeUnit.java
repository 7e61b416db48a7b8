/*
 * Reads the val attribute of a time-unit element as unchecked text and refuses child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Time unit of a date axis: "days", "months" or "years".
 */
public class CT_TimeUnit extends ElementRecord {

	/**
	 * Kept as "days" when val is absent.
	 */
	public String val = "days";

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String valValue = attrs.getValue("val");
		if (valValue != null) {
			val = valValue;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_TimeUnit' sholdn't have child element '" + name + "'!");
	}

}
