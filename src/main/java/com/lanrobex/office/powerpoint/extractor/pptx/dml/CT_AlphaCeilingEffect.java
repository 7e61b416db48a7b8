/*
 * Has no fields: setAttributes reads nothing and any child raises a RuntimeException, so the
 * record's type alone shows that the effect is present.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Alpha ceiling effect: every alpha above zero becomes full.
 */
public class CT_AlphaCeilingEffect extends ElementRecord {


	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_AlphaCeilingEffect' sholdn't have child element '" + name + "'!");
	}

}
