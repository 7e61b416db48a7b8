/*
 * Records math paragraph properties, accepting only a jc child as a CT_OMathJc; any other child
 * throws a RuntimeException and attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_OMathParaPr extends ElementRecord {
	// elements
	public CT_OMathJc jc;
	/**
	 * jc stays null when absent, and a later jc child replaces an earlier one.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String lname) {
		if("jc".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			jc = new CT_OMathJc();
			return jc;
		}
		throw new RuntimeException("Element 'CT_OMathParaPr' sholdn't have child element '" + lname + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		return getHandlerWithSetMember(null, lname);
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {

	}

}
