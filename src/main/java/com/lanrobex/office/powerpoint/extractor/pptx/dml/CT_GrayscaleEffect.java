/*
 * Has no fields: setAttributes ignores every attribute and any child element throws a
 * RuntimeException, so only the record's presence among a container's effects carries meaning.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Grayscale effect.
 */
public class CT_GrayscaleEffect extends ElementRecord {


	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_GrayscaleEffect' sholdn't have child element '" + name + "'!");
	}

}
