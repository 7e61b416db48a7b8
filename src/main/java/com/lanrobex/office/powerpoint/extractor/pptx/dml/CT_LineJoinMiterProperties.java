package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Mitered line join, with its limit in 1000ths of a percent of the line width.
 */
public class CT_LineJoinMiterProperties extends ElementRecord {

	public int lim;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String limValue = attrs.getValue("lim");
		if (limValue != null) {
			lim = Integer.parseInt(limValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_LineJoinMiterProperties' sholdn't have child element '" + name + "'!");
	}

}
