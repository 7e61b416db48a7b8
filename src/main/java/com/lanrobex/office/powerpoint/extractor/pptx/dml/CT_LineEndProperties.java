package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Arrow head or tail of a line: type ("none", "triangle", "stealth", "diamond", "oval", "arrow"),
 * width and length ("sm", "med", "lg").
 */
public class CT_LineEndProperties extends ElementRecord {

	public String type = "none";
	public String w = "med";
	public String len = "med";

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String typeValue = attrs.getValue("type");
		if (typeValue != null) {
			type = typeValue;
		}
		String wValue = attrs.getValue("w");
		if (wValue != null) {
			w = wValue;
		}
		String lenValue = attrs.getValue("len");
		if (lenValue != null) {
			len = lenValue;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_LineEndProperties' sholdn't have child element '" + name + "'!");
	}

}
