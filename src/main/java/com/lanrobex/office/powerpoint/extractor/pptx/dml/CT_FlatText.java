package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Flat (not 3-D) text of a 3-D shape, at depth z in EMUs.
 */
public class CT_FlatText extends ElementRecord {

	public long z = 0;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String zValue = attrs.getValue("z");
		if (zValue != null) {
			z = Long.parseLong(zValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_FlatText' sholdn't have child element '" + name + "'!");
	}

}
