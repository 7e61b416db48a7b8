/*
 * Keeps an axis direction string from the val attribute, falling back to the field default. Any
 * child is rejected with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Direction of an axis scale: "maxMin" or "minMax".
 */
public class CT_Orientation extends ElementRecord {

	/**
	 * Stored verbatim, with no check against the two listed values.
	 */
	public String val = "minMax";

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String valValue = attrs.getValue("val");
		if (valValue != null) {
			val = valValue;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_Orientation' sholdn't have child element '" + name + "'!");
	}

}
