/*
 * Marks that a shape has no fill. The element's presence is the whole record, so attributes are
 * ignored and any child throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * No fill.
 */
public class CT_NoFillProperties extends ElementRecord {


	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_NoFillProperties' sholdn't have child element '" + name + "'!");
	}

}
