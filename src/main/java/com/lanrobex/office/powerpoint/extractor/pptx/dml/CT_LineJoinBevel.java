/*
 * Holds no values: attributes are ignored and a child element throws a RuntimeException, so only
 * the record's type tells a caller which join was chosen.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Bevelled line join.
 */
public class CT_LineJoinBevel extends ElementRecord {


	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_LineJoinBevel' sholdn't have child element '" + name + "'!");
	}

}
