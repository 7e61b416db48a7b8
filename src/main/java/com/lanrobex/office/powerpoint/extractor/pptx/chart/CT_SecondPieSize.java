package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Size of the second plot of a pie-of-pie chart, in percent of the first (5 to 200, default 75).
 */
public class CT_SecondPieSize extends ElementRecord {

	public int val = 75;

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
		throw new RuntimeException("Element 'CT_SecondPieSize' sholdn't have child element '" + name + "'!");
	}

}
