package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A point of a shape path; each coordinate is a number or the name of a guide.
 */
public class CT_AdjPoint2D extends ElementRecord {

	public String x;
	public String y;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String xValue = attrs.getValue("x");
		if (xValue != null) {
			x = xValue;
		}
		String yValue = attrs.getValue("y");
		if (yValue != null) {
			y = yValue;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_AdjPoint2D' sholdn't have child element '" + name + "'!");
	}

}
