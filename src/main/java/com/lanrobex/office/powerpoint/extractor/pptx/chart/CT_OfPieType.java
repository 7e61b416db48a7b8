/*
 * Holds the second plot kind of a pie-of-pie chart from val, keeping the default when the
 * attribute is absent. Child elements throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Kind of the second plot of a pie-of-pie chart: "bar" or "pie".
 */
public class CT_OfPieType extends ElementRecord {

	/**
	 * Stored unchecked, so any string in val is kept as is.
	 */
	public String val = "pie";

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String valValue = attrs.getValue("val");
		if (valValue != null) {
			val = valValue;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_OfPieType' sholdn't have child element '" + name + "'!");
	}

}
