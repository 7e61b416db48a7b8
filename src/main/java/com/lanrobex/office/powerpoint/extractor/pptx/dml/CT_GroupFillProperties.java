/*
 * Carries no data: every attribute is ignored and any child element throws a RuntimeException, so
 * a caller learns the fill kind only from the record's runtime type.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Group fill: the shape takes the fill of its group.
 */
public class CT_GroupFillProperties extends ElementRecord {


	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_GroupFillProperties' sholdn't have child element '" + name + "'!");
	}

}
