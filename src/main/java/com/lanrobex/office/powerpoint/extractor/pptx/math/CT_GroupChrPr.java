/*
 * Gathers the properties of a group-character element from the chr, pos, vertJc and ctrlPr
 * children, each read from the Office Math namespace into the field of the same name.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GroupChrPr extends ElementRecord {

	public CT_Char chr;
	public CT_TopBot pos;
	public CT_TopBot vertJc;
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
		if("pos".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return pos=new CT_TopBot();
		}
		// pos and vertJc share the type CT_TopBot, so only the element name keeps them in separate
		// fields.
		if("vertJc".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return vertJc=new CT_TopBot();
		}
		if("ctrlPr".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return ctrlPr=new CT_CtrlPr();
		}
		throw new RuntimeException("Element 'CT_GroupChrPr' sholdn't have child element '"+lName+"'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lName) {
		return getHandlerWithSetMember(null, lName);
	}

}
