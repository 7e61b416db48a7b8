/*
 * Records only that the no-autofit element appeared: it reads no attributes and refuses every
 * child element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Text is not fitted to its shape.
 */
public class CT_TextNoAutofit extends ElementRecord {


	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Any child element aborts parsing with an unchecked exception that carries the child's
		// name.
		throw new RuntimeException("Element 'CT_TextNoAutofit' sholdn't have child element '" + name + "'!");
	}

}
