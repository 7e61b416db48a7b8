package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Shape of the bars of a 3-D bar chart: "box", "cone", "coneToMax", "cylinder", "pyramid" or
 * "pyramidToMax".
 */
public class CT_Shape extends ElementRecord {

	public String val = "box";

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String valValue = attrs.getValue("val");
		if (valValue != null) {
			val = valValue;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_Shape' sholdn't have child element '" + name + "'!");
	}

}
