/*
 * Holds the properties of a math function, which consist only of a ctrlPr child in the Office Math
 * namespace; any other child throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FuncPr extends ElementRecord {

	public CT_CtrlPr ctrlPr;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String ns, String lName) {
		if("ctrlPr".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return ctrlPr=new CT_CtrlPr();
		}
		throw new RuntimeException("Element 'CT_FuncPr' sholdn't have child element '"+lName+"'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lName) {
		// Passes a null namespace, so whether ctrlPr is accepted here depends on how uriEqual
		// treats null.
		return getHandlerWithSetMember(null, lName);
	}

}
