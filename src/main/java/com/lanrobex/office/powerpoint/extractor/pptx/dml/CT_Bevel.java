/*
 * Reads the w, h and prst attributes of one element, overwriting a field only when its attribute
 * is present so the others keep their defaults; any child element is rejected with a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Bevel of a 3-D shape: width, height (EMUs) and preset ("circle", "relaxedInset", "cross", ...).
 */
public class CT_Bevel extends ElementRecord {

	/**
	 * Text that is not a decimal long, such as "1.5", makes parseLong throw NumberFormatException
	 * out of setAttributes.
	 */
	public long w = 76200;
	public long h = 76200;
	public String prst = "circle";

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String wValue = attrs.getValue("w");
		if (wValue != null) {
			w = Long.parseLong(wValue);
		}
		String hValue = attrs.getValue("h");
		if (hValue != null) {
			h = Long.parseLong(hValue);
		}
		String prstValue = attrs.getValue("prst");
		if (prstValue != null) {
			prst = prstValue;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_Bevel' sholdn't have child element '" + name + "'!");
	}

}
