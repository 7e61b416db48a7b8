package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Symbol of a marker ("circle", "dash", "diamond", "dot", "none", "picture", "plus", "square",
 * "star", "triangle", "x", "auto").
 */
public class CT_MarkerStyle extends ElementRecord {

	public String val;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String valValue = attrs.getValue("val");
		if (valValue != null) {
			val = valValue;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_MarkerStyle' sholdn't have child element '" + name + "'!");
	}

}
