/*
 * Records a phantom math object from two single-slot children: phantPr properties and an e
 * argument, which is parsed as a CT_OMathArg, so its content follows that class's rules. A
 * repeated child replaces the earlier record, other children throw, and attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Phant extends ElementRecord {
	// elements
	public CT_PhantPr phantPr;
	public CT_OMathArg e;

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String lname) {
		if("phantPr".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			phantPr = new CT_PhantPr();
			return phantPr;
		}
		else if("e".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			e = new CT_OMathArg();
			return e;
		}
		throw new RuntimeException("Element 'CT_Phant' sholdn't have child element '" + lname + "'!");
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		return getHandlerWithSetMember(null, lname);
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {

	}
}
