/*
 * Holds the bar direction from val and keeps "col" when the attribute is absent; any child throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Direction of the bars: "bar" (horizontal) or "col" (vertical, the default).
 */
public class CT_BarDir extends ElementRecord {

	/**
	 * The default stays when the element has no val; an unexpected text is stored unchecked.
	 */
	public String val = "col";

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String valValue = attrs.getValue("val");
		if (valValue != null) {
			val = valValue;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_BarDir' sholdn't have child element '" + name + "'!");
	}

}
