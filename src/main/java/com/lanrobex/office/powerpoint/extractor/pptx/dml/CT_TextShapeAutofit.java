/*
 * Flags that the shape is resized to fit its text. The element carries no data, so the presence of
 * an instance is the whole record.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Shape is resized to fit its text.
 */
public class CT_TextShapeAutofit extends ElementRecord {


	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// A child element of any name throws, which stops the parse.
		throw new RuntimeException("Element 'CT_TextShapeAutofit' sholdn't have child element '" + name + "'!");
	}

}
