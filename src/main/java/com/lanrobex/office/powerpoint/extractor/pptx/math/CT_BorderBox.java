/*
 * Models a math border box element as a parse record: each recognised child in the Office Math
 * namespace creates a fresh record, stores it in a field and returns it so the caller can fill it,
 * and any other child throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_BorderBox extends ElementRecord {

	public CT_OMathArg e;
	public CT_BorderBoxPr borderBoxPr;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String ns, String lName) {
		// A repeated borderBoxPr or e child replaces the earlier record, so only the last one is
		// kept.
		if("borderBoxPr".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return borderBoxPr=new CT_BorderBoxPr();
		}
		if("e".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return e=new CT_OMathArg();
		}
		throw new RuntimeException("Element 'CT_BorderBox' sholdn't have child element '"+lName+"'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lName) {
		return getHandlerWithSetMember(null, lName);
	}

}
