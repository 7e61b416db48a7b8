/*
 * Parses a Nary math element into its naryPr properties and its sub, sup and e arguments, each
 * created when the matching child is reached and stored in its field.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Nary extends ElementRecord {

	public CT_NaryPr naryPr;
	public CT_OMathArg sub;
	public CT_OMathArg sup;
	public CT_OMathArg e;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String ns, String lName) {
		if("naryPr".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return naryPr=new CT_NaryPr();
		}
		if("sub".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			// sub, sup and e all share CT_OMathArg, so the element name alone decides the field. A
			// child with none of these names, or in another namespace, reaches the throw.
			return sub=new CT_OMathArg();
		}
		if("sup".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return sup=new CT_OMathArg();
		}
		if("e".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return e=new CT_OMathArg();
		}
		throw new RuntimeException("Element 'CT_Nary' sholdn't have child element '"+lName+"'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lName) {
		// Passes a null namespace, so matching depends on how uriEqual handles null.
		return getHandlerWithSetMember(null, lName);
	}

}
