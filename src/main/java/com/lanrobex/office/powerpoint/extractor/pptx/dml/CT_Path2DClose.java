/*
 * Records a close command of a path. It has no attributes or children, so its only meaning is
 * where it sits in CT_Path2D's commands list.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Closes the current figure of a path.
 */
public class CT_Path2DClose extends ElementRecord {


	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_Path2DClose' sholdn't have child element '" + name + "'!");
	}

}
