/*
 * Collects the control properties of a math object from children in the WordprocessingML and
 * DrawingML namespaces, creating one record per recognised child and keeping it in a field.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextCharacterProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_RPr;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_RPrChange;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_CtrlPr extends ElementRecord {

	public CT_RPrChange ins;
	public CT_RPrChange del;
	public CT_RPr rPr;
	public CT_TextCharacterProperties cfp;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String ns, String lName) {
		// The local name rPr is handled twice, and only the namespace tells the two apart: a
		// DrawingML rPr goes to cfp and a WordprocessingML rPr goes to rPr. Without the namespace
		// test every rPr would take this first branch and land in cfp.
		if("rPr".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/drawingml/2006/main", ns))
		{
			return cfp=new CT_TextCharacterProperties();
		}
		if("rPr".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", ns))
		{
			return rPr=new CT_RPr();
		}
		if("ins".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", ns))
		{
			return ins=new CT_RPrChange();
		}
		if("del".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", ns))
		{
			return del=new CT_RPrChange();
		}
		throw new RuntimeException("Element 'CT_CtrlPr' sholdn't have child element '"+lName+"'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lName) {
		return getHandlerWithSetMember(null, lName);
	}

}
