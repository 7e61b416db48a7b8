/*
 * Holds how a picture fills a bar, read from val. The element has no children, so any child name
 * throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * How a picture fills a bar: "stretch", "stack" or "stackScale".
 */
public class CT_PictureFormat extends ElementRecord {

	/**
	 * No default is given, so the field stays null when val is absent.
	 */
	public String val;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String valValue = attrs.getValue("val");
		if (valValue != null) {
			val = valValue;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_PictureFormat' sholdn't have child element '" + name + "'!");
	}

}
