package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Gap between bars or pie pieces, in percent of a bar width (0 to 500, default 150).
 */
public class CT_GapAmount extends ElementRecord {

	public int val = 150;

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
		throw new RuntimeException("Element 'CT_GapAmount' sholdn't have child element '" + name + "'!");
	}

}
