package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Scale of the bubbles, in percent of the default size (0 to 300, default 100).
 */
public class CT_BubbleScale extends ElementRecord {

	public int val = 100;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String valValue = attrs.getValue("val");
		if (valValue != null) {
			// a percentage may be written with its "%" sign
			val = Integer.parseInt(valValue.endsWith("%")
					? valValue.substring(0, valValue.length() - 1) : valValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_BubbleScale' sholdn't have child element '" + name + "'!");
	}

}
