/*
 * Records the properties of a math argument: the only accepted child is argSz, read into a
 * CT_Integer2, any other child throws, and attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_OMathArgPr extends ElementRecord {
	// elements
	public CT_Integer2 argSz;
	/**
	 * A second argSz child replaces the first, and argSz stays null when the element has no such
	 * child.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String lname) {
		if("argSz".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			this.argSz = new CT_Integer2();
			return this.argSz;
		}
		throw new RuntimeException("Element 'CT_OMathArgPr' sholdn't have child element '" + lname + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		return getHandlerWithSetMember(null, lname);
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {

	}

}
