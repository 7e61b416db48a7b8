package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * How a pie-of-pie chart picks the points of its second plot: "auto", "cust", "percent", "pos" or
 * "val".
 */
public class CT_SplitType extends ElementRecord {

	public String val = "auto";

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String valValue = attrs.getValue("val");
		if (valValue != null) {
			val = valValue;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_SplitType' sholdn't have child element '" + name + "'!");
	}

}
