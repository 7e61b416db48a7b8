/*
 * Keeps the error amount kind from the val attribute, replacing the default only when the
 * attribute exists. Child elements are rejected by throwing.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * How error amounts are computed: "cust", "fixedVal", "percentage", "stdDev" or "stdErr".
 */
public class CT_ErrValType extends ElementRecord {

	/**
	 * Stored as written, so a value outside the listed five is kept unchanged.
	 */
	public String val = "fixedVal";

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String valValue = attrs.getValue("val");
		if (valValue != null) {
			val = valValue;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_ErrValType' sholdn't have child element '" + name + "'!");
	}

}
