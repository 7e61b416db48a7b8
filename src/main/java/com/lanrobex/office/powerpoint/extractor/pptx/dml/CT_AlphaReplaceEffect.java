/*
 * Reads the a attribute of the effect as an int and refuses child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Alpha replace effect: alpha becomes a (in 1000ths of a percent).
 */
public class CT_AlphaReplaceEffect extends ElementRecord {

	public int a;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String aValue = attrs.getValue("a");
		if (aValue != null) {
			// a stays 0 when the attribute is absent; text that is not an integer throws
			// NumberFormatException.
			a = Integer.parseInt(aValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_AlphaReplaceEffect' sholdn't have child element '" + name + "'!");
	}

}
