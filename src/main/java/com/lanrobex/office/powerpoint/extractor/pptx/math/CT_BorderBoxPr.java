/*
 * Builds the property record of a border box from eight CT_OnOff children (hideTop through
 * strikeTLBR) and one ctrlPr child, each created when its element name appears in the Office Math
 * namespace and kept in the field of the same name. A child that never appears leaves its field
 * null, so readers must treat null as not given.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_BorderBoxPr extends ElementRecord {

	public CT_OnOff hideTop;
	public CT_OnOff hideBot;
	public CT_OnOff hideLeft;
	public CT_OnOff hideRight;
	public CT_OnOff strikeH;
	public CT_OnOff strikeV;
	public CT_OnOff strikeBLTR;
	public CT_OnOff strikeTLBR;
	public CT_CtrlPr ctrlPr;

	/**
	 * Attributes of this element are not read; all of its data comes from child elements.
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String ns, String lName) {
		// Names are compared case-sensitively, and each branch also needs the math namespace, so a
		// matching name in another namespace falls through to the exception.
		if("hideTop".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return hideTop=new CT_OnOff();
		}
		if("hideBot".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return hideBot=new CT_OnOff();
		}
		if("hideLeft".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return hideLeft=new CT_OnOff();
		}
		if("hideRight".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return hideRight=new CT_OnOff();
		}
		if("strikeH".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return strikeH=new CT_OnOff();
		}
		if("strikeV".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return strikeV=new CT_OnOff();
		}
		if("strikeBLTR".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return strikeBLTR=new CT_OnOff();
		}
		if("strikeTLBR".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return strikeTLBR=new CT_OnOff();
		}
		if("ctrlPr".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return ctrlPr=new CT_CtrlPr();
		}
		throw new RuntimeException("Element 'CT_BorderBoxPr' sholdn't have child element '"+lName+"'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lName) {
		return getHandlerWithSetMember(null, lName);
	}

}
