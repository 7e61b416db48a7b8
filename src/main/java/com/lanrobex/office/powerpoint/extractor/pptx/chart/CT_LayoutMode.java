package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * How a manual layout value is read: "edge" (an absolute position) or "factor" (relative to the
 * default).
 */
public class CT_LayoutMode extends ElementRecord {

	public String val = "factor";

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String valValue = attrs.getValue("val");
		if (valValue != null) {
			val = valValue;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_LayoutMode' sholdn't have child element '" + name + "'!");
	}

}
