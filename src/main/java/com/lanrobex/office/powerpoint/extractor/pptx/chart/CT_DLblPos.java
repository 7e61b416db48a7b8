package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Position of a data label ("bestFit", "b", "ctr", "inBase", "inEnd", "l", "outEnd", "r", "t").
 */
public class CT_DLblPos extends ElementRecord {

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
		throw new RuntimeException("Element 'CT_DLblPos' sholdn't have child element '" + name + "'!");
	}

}
