/*
 * Holds where an axis crosses its crossing axis, keeping "autoZero" when val is absent; any child
 * element throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Where an axis crosses its crossing axis: "autoZero", "max" or "min".
 */
public class CT_Crosses extends ElementRecord {

	/**
	 * Any other val text is stored unchecked.
	 */
	public String val = "autoZero";

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String valValue = attrs.getValue("val");
		if (valValue != null) {
			val = valValue;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_Crosses' sholdn't have child element '" + name + "'!");
	}

}
