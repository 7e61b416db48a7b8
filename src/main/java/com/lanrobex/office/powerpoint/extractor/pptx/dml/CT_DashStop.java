package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * One dash and space of a custom dash, in 1000ths of a percent of the line width.
 */
public class CT_DashStop extends ElementRecord {

	public int d;
	public int sp;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String dValue = attrs.getValue("d");
		if (dValue != null) {
			d = Integer.parseInt(dValue);
		}
		String spValue = attrs.getValue("sp");
		if (spValue != null) {
			sp = Integer.parseInt(spValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_DashStop' sholdn't have child element '" + name + "'!");
	}

}
