/*
 * Holds the error bar direction string from the val attribute, overwritten only when the attribute
 * is present. Any child element throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Direction of error bars from the value: "both", "minus" or "plus".
 */
public class CT_ErrBarType extends ElementRecord {

	/**
	 * Any string is accepted unchecked; without val it stays "both".
	 */
	public String val = "both";

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String valValue = attrs.getValue("val");
		if (valValue != null) {
			val = valValue;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_ErrBarType' sholdn't have child element '" + name + "'!");
	}

}
