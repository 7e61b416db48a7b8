/*
 * Holds a stretch fill's optional fillRect child, created by getHandlerWithSetMember; attributes
 * are ignored and any other child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Stretch Info Properties
 */
public class CT_StretchInfoProperties extends ElementRecord {

	/**
	 * Fill Rectangle
	 */
	public CT_RelativeRect fillRect;

	public CT_StretchInfoProperties() {
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		// fillRect stays null when the element has no such child.
		if ("fillRect".equals(lname)) {
			return this.fillRect = new CT_RelativeRect();
		}
		throw new RuntimeException("Element 'CT_StretchInfoProperties' sholdn't have child element '" + lname + "'!");
	}

}
