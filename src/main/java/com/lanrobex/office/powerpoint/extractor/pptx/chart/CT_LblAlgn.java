package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Alignment of the tick labels of a category axis: "ctr", "l" or "r".
 */
public class CT_LblAlgn extends ElementRecord {

	public String val = "ctr";

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String valValue = attrs.getValue("val");
		if (valValue != null) {
			val = valValue;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_LblAlgn' sholdn't have child element '" + name + "'!");
	}

}
