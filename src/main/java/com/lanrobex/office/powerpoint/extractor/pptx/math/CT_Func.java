/*
 * Parses a math function element into three parts: funcPr properties, the fName argument and the e
 * argument, each a child record created when its element is reached.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Func extends ElementRecord {

	public CT_FuncPr funcPr;
	public CT_OMathArg fName;
	public CT_OMathArg e;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String ns, String lName) {
		if("funcPr".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return funcPr=new CT_FuncPr();
		}
		if("fName".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return fName=new CT_OMathArg();
		}
		// fName and e share the type CT_OMathArg, so the element name alone decides which field
		// gets the record; a child named e lands in e, never in fName.
		if("e".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return e=new CT_OMathArg();
		}
		throw new RuntimeException("Element 'CT_Func' sholdn't have child element '"+lName+"'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lName) {
		return getHandlerWithSetMember(null, lName);
	}

}
