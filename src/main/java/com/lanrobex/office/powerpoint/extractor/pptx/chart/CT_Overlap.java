package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Overlap of the bars of a series, in percent (-100 to 100).
 */
public class CT_Overlap extends ElementRecord {

	public int val = 0;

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
		throw new RuntimeException("Element 'CT_Overlap' sholdn't have child element '" + name + "'!");
	}

}
