package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Size of the hole of a doughnut chart, in percent of its size (1 to 90, default 10).
 */
public class CT_HoleSize extends ElementRecord {

	public int val = 10;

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
		throw new RuntimeException("Element 'CT_HoleSize' sholdn't have child element '" + name + "'!");
	}

}
