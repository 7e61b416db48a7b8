package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Whether the plot area layout counts the inner plot or the outer area with tick labels: "inner"
 * or "outer".
 */
public class CT_LayoutTarget extends ElementRecord {

	public String val = "outer";

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String valValue = attrs.getValue("val");
		if (valValue != null) {
			val = valValue;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_LayoutTarget' sholdn't have child element '" + name + "'!");
	}

}
