/*
 * Reads the properties of a Nary element: chr, limLoc, the on/off flags grow, subHide and supHide,
 * and ctrlPr, each taken from a child in the Office Math namespace into the field of the same
 * name.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_NaryPr extends ElementRecord {

	public CT_Char chr;
	public CT_LimLoc limLoc;
	public CT_OnOff grow;
	public CT_OnOff subHide;
	public CT_OnOff supHide;
	/**
	 * Uses the same CT_CtrlPr type as the other property records, so its rPr children are told
	 * apart by namespace there.
	 */
	public CT_CtrlPr ctrlPr;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String ns, String lName) {
		if("chr".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return chr=new CT_Char();
		}
		if("limLoc".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return limLoc=new CT_LimLoc();
		}
		// grow, subHide and supHide all become CT_OnOff records, and a second element with the
		// same name replaces the first.
		if("grow".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return grow=new CT_OnOff();
		}
		if("subHide".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return subHide=new CT_OnOff();
		}
		if("supHide".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return supHide=new CT_OnOff();
		}
		if("ctrlPr".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return ctrlPr=new CT_CtrlPr();
		}
		throw new RuntimeException("Element 'CT_NaryPr' sholdn't have child element '"+lName+"'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lName) {
		// Delegates with a null namespace; every branch above still calls uriEqual, so the result
		// rests on how uriEqual handles null.
		return getHandlerWithSetMember(null, lName);
	}

}
